/*
 * Shows one hospital's detail page from a HosBean passed under the "HosBean" extra. The page shows
 * the hospital's image, a title built from its name, and its introduction as HTML in a WebView,
 * after jsonTOFormat has decoded the HTML entities. Map navigation opens ditudaohang with the same
 * bean. The phone action opens Yyxq_ActionSheet with this activity as its listener.
 */
package com.example.xsjyk;

import ActionSheet.Yyxq_ActionSheet;

import Bean.HosBean;

import Comman.BitmapCache;
import Comman.OnActionSheetSelected;
import Comman.PublicData;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

public class Yyxq  extends Activity implements OnActionSheetSelected,DialogInterface.OnCancelListener{
	private WebView yyxqWebView;
	RequestQueue queue;
	ImageLoader imageLoader;
	private LinearLayout ditudaohangLayout;
	private LinearLayout bodadianhuaLayout;
	private LinearLayout backLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.yyxq);
		yyxqWebView=(WebView)findViewById(R.id.yyxqWebView);
		queue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(queue, new BitmapCache());
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// final so the map click listener can capture the bean and pass the same one on.
		final HosBean hosBean=(HosBean)bundle.getSerializable("HosBean");
		NetworkImageView yyxqhospic=(NetworkImageView)findViewById(R.id.yyxqhospic);
		// Emptiness is tested on ImgPath while the URL loaded is ImgFullPath; an empty ImgPath
		// shows the bundled hos drawable.
		if(!hosBean.getImgPath().equals(""))
		{
			yyxqhospic.setImageUrl(hosBean.getImgFullPath(), imageLoader);
		}
		else
		{
			yyxqhospic.setDefaultImageResId(R.drawable.hos);
			yyxqhospic.setErrorImageResId(R.drawable.hos);
		}
		TextView yyxqtitleTextView=(TextView)findViewById(R.id.yyxqtitle);
		TextView yyxqdesTextView=(TextView)findViewById(R.id.yyxqdes);
		yyxqtitleTextView.setText(hosBean.getName()+"简介");
		// With a null base URL, relative paths in the introduction HTML have nothing to resolve
		// against.
		yyxqWebView.loadDataWithBaseURL(null,jsonTOFormat(hosBean.getIntroduce()), "text/html", "utf-8", null);
		backLayout=(LinearLayout)findViewById(R.id.yyxqback);
		ditudaohangLayout=(LinearLayout)findViewById(R.id.ditudaohanglayout);
		bodadianhuaLayout=(LinearLayout)findViewById(R.id.bodadianhualayout);
		ditudaohangLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Yyxq.this,ditudaohang.class);
		        Bundle bundle=new Bundle();
		        bundle.putSerializable("HosBean", hosBean);
		        intent.putExtras(bundle);
			    startActivity(intent);	
			}
		});
		bodadianhuaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Yyxq_ActionSheet.showSheet(Yyxq.this, Yyxq.this, Yyxq.this,Yyxq.this);
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 格式化json中的字符串，吧转义符替换为纯字符
	 */
	private String jsonTOFormat(String s) {
	    //注意，下面的顺序不能变
	    s = s.replaceAll("&amp;", "&");
	    // Same order as in Yyjs: "&amp;gt;" becomes "&gt;" and then ">". Decoding "&gt;" first
	    // would leave it as "&gt;".
	    s = s.replaceAll("&lt;", "<");
	    // The patterns hold no regex metacharacters, so replaceAll matches them literally.
	    s = s.replaceAll("&gt;", ">");
	    // Entities other than these five pass through unchanged, and the WebView renders them.
	    s = s.replaceAll("&quot;", "\"");
	    s = s.replaceAll("&apos;", "'");
	    return s;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onClick(int whichButton) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Volley queue that served the hospital image, so no request is delivered after
		// the activity is gone.
		queue.stop();
	}
}
