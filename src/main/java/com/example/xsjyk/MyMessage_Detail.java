/*
 * Shows one message passed in through the intent extras under the key "MyMessageBean". The title
 * goes to a TextView, and the body is unescaped by jsonTOFormat and then set twice: as plain text
 * in a TextView and as HTML in a WebView.
 */
package com.example.xsjyk;

import Bean.MyMessageBean;

import Comman.PublicData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class MyMessage_Detail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 透明状态栏
		PublicData.setTranslucentStatus(getWindow(), this);
		// 加载视图
		setContentView(R.layout.mymessage_detail);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		MyMessageBean myMessageBean = (MyMessageBean)bundle.getSerializable("MyMessageBean");
		TextView titleTextView = (TextView)findViewById(R.id.mymessage_detailTitleTextView);
		TextView contentTextView = (TextView)findViewById(R.id.mymessage_detailcontentTextView);
		titleTextView.setText(myMessageBean.getTitle());
		contentTextView.setText(jsonTOFormat(myMessageBean.getContext()));
		WebView mWebView = (WebView)findViewById(R.id.mymessageWebView);
		// With a null base URL, relative links in the body have nothing to resolve against.
		mWebView.loadDataWithBaseURL(null, jsonTOFormat(myMessageBean.getContext()), "text/html", "utf-8", null);  

		findViewById(R.id.mymessage_detailback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private String jsonTOFormat(String string){
		// &amp; is replaced first, so an escaped entity is decoded twice: "&amp;lt;" becomes
		// "&lt;" here and then "<" on the next line.
		string = string.replaceAll("&amp;", "&");
		string = string.replaceAll("&lt;", "<");
		string = string.replaceAll("&gt;", ">");
		string = string.replaceAll("&quot;", "\"");
		string = string.replaceAll("&apos;", "'");
		return string;
	}

}
