/*
 * Shows an about page. A back control finishes the activity, and a WebView loads the shared
 * service URL plus "/aboutus/" with JavaScript and file access on and zoom controls off.
 */
package com.example.xsjyk;

import Comman.PublicData;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AboutUs extends Activity {
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.aboutus);
		findViewById(R.id.aboutusback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutUs.this.finish();
			}
		});
		webview = (WebView)findViewById(R.id.aboutus);
		WebSettings webSettings = webview.getSettings();//对webView进行设置
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);  
		webview.loadUrl(PublicData.serviceURL + "/aboutus/");
	}

}
