/*
 * Shows a full-screen web page loaded from the app server's "/protocol/" path, with a back control
 * that closes the screen. JavaScript and file access are enabled and built-in zoom controls are
 * turned off.
 */
package com.example.xsjyk;

import Comman.PublicData;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class Flsm extends Activity {

	private LinearLayout backLayout;
	private WebView webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(this.getWindow(), this);
		setContentView(R.layout.flsm);
		
		backLayout = (LinearLayout) findViewById(R.id.flsmback);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Flsm.this.finish();
			}
		});
		webview = (WebView) findViewById(R.id.flsmwebview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		// The address comes from PublicData.serviceURL, so the page follows whichever server that
		// value points to.
		webview.loadUrl(PublicData.serviceURL + "/protocol/");
	}

}
