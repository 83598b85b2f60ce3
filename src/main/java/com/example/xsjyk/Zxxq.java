/*
 * Shows one news item in a WebView, loaded from the service's NewsDetail page for the id of a
 * YkzxBean passed under the "YkzxBean" extra. The share action sends that same URL as plain text
 * through the system chooser. The inner client keeps followed links inside the WebView.
 */
package com.example.xsjyk;

import Bean.YkzxBean;

import Comman.OnActionSheetSelected;
import Comman.PublicData;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Zxxq extends Activity implements OnActionSheetSelected,DialogInterface.OnCancelListener{
	private LinearLayout backLayout;
	private WebView webview;
	private RelativeLayout zxxqfenxiangLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.zxxq);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		final YkzxBean bean=(YkzxBean) bundle.getSerializable("YkzxBean");
		webview=(WebView)findViewById(R.id.datawebview);
		WebSettings webSettings=webview.getSettings();
		// JavaScript and file access are switched on and the zoom buttons off before the page is
		// requested.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		// final so the share listener can reuse it; the id is appended as given, with no URL
		// encoding.
		final String url=PublicData.serviceURL+"/weixin/NewsDetail?id="+bean.getId();
		webview.loadUrl(url);
		webview.setWebViewClient(new webViewClient());
		zxxqfenxiangLayout=(RelativeLayout)findViewById(R.id.zxxqfenxiang);
		zxxqfenxiangLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, url);
				shareIntent.setType("text/plain");
				//设置分享列表的标题，并且每次都显示分享列表
				Zxxq.this.startActivity(Intent.createChooser(shareIntent, "分享到"));
			}
		});
		backLayout=(LinearLayout)findViewById(R.id.zxxqback);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	@Override
	public void onClick(int whichButton) {
		
	}
	 /**
	  * Back closes the activity at once, without stepping back through pages visited inside the
	  * WebView.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            this.finish();
	            return false;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	 private class webViewClient extends WebViewClient {   
		  @Override    
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {      
		   view.loadUrl(url);//点击网页中的链接，在当前网页打开      
		   return true;    
		  }   
		} 
}
