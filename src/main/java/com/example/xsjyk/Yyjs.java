/*
 * Shows two tabs, a group introduction and a hospital list, filled by two service calls that
 * onCreate sends together. Each request carries a tag, 0 for the hospital list and 1 for the
 * introduction. Replies come back through onCallBack, are posted to handler1 and are routed by
 * that tag, so they may arrive in either order. The list reply becomes HosBean objects in
 * hosBeans, shown through a HosAdapter. The introduction reply sets a header image through
 * Volley's ImageLoader and loads HTML, decoded by jsonTOFormat, into a WebView; the Volley queue
 * made here is stopped in onDestroy.
 */
package com.example.xsjyk;

import Adapter.HosAdapter;

import Bean.HosBean;

import Comman.BitmapCache;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Yyjs extends Activity implements PublicLinkService.ServiceCallBack{
	private RelativeLayout yyjsjtLayout;
	private RelativeLayout yyjslbLayout;
	private LinearLayout backLayout;
	private TextView jtjsnameTextView;
	private TextView yylbnameTextView;
	private View jtjslineView;
	private View yylblineView;
	private ScrollView jtjsscrollScrollView;
	private ListView yylbListView;
	/**
	 * Filled only by tag 0 replies; each successful reply appends its hospitals to whatever the
	 * list already holds.
	 */
	private ArrayList<HosBean> hosBeans=new ArrayList<HosBean>();
	private HosAdapter hosAdapter;
	ImageLoader imageLoader;
	RequestQueue queue;
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.yyjs);
		yyjsjtLayout=(RelativeLayout)findViewById(R.id.yyjsjt);
		yyjslbLayout=(RelativeLayout)findViewById(R.id.yyjslb);
		backLayout=(LinearLayout)findViewById(R.id.yyjsback);
		jtjsnameTextView=(TextView)findViewById(R.id.jtjsname);
		yylbnameTextView=(TextView)findViewById(R.id.yylbname);
		jtjslineView=findViewById(R.id.jtjsline);
		yylblineView=findViewById(R.id.yylbline);
		jtjsscrollScrollView=(ScrollView)findViewById(R.id.jtjsscroll);
		yylbListView=(ListView)findViewById(R.id.yylblistview);
		queue = Volley.newRequestQueue(this);
		// NetworkImageView needs this loader to fetch the header image; one queue and one
		// BitmapCache serve the whole activity.
		imageLoader = new ImageLoader(queue, new BitmapCache());
		// The selected tab's label and underline take color17; the other tab's label takes color15
		// and its underline color4.
		yyjsjtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jtjsscrollScrollView.setVisibility(View.VISIBLE);
				yylbListView.setVisibility(View.GONE);
				jtjsnameTextView.setTextColor(getResources().getColor(R.color.color17));
				jtjslineView.setBackgroundColor(getResources().getColor(R.color.color17));
				yylbnameTextView.setTextColor(getResources().getColor(R.color.color15));
				yylblineView.setBackgroundColor(getResources().getColor(R.color.color4));
			}
		});
		yyjslbLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jtjsscrollScrollView.setVisibility(View.GONE);
				yylbListView.setVisibility(View.VISIBLE);
				jtjsnameTextView.setTextColor(getResources().getColor(R.color.color15));
				jtjslineView.setBackgroundColor(getResources().getColor(R.color.color4));
				yylbnameTextView.setTextColor(getResources().getColor(R.color.color17));
				yylblineView.setBackgroundColor(getResources().getColor(R.color.color17));
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Both run on the back control, with finish() called first.
				PublicData.Finish(Yyjs.this);
			}
		});
		webview=(WebView)findViewById(R.id.jituanjieshaoWebView);
		GetHosDataList();
		getgrouphoslist();
	}
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try{
				int tag = msg.what;
	            String returnValue = (String)msg.obj; 
	            // A what of -1 is shown as an error whose text is in obj; other tags expect a JSON
	            // object with status, error and result.
	            if(tag==-1)
	            {
	            	Toast.makeText(Yyjs.this, "异常:" + returnValue, Toast.LENGTH_LONG).show();  
	            }
	            else
	            {
	            	JSONTokener returnJsonTokener = new JSONTokener(returnValue);
		    		JSONObject dataJsonObject = (JSONObject) returnJsonTokener.nextValue();
	            	String status = dataJsonObject.getString("status");
	    			String error = dataJsonObject.getString("error");
	    			String result = dataJsonObject.getString("result");
	    			// Status "1" means success; result holds a JSON array as a string, so it is
	    			// parsed a second time here.
	    			if(tag==0){//得到医院信息
	    				if(status.equals("1")){
	    					JSONArray jsonArray=new JSONArray(result);
	    					for(int i=0;i<jsonArray.length();i++){
	    						JSONObject jsonObject=jsonArray.getJSONObject(i);
	    						HosBean bean=new HosBean();
	    						// getString throws if any of these keys is missing from an
	    						// element, which sends the whole reply to the catch toast.
	    						bean.setId(jsonObject.getString("Id"));
	    						bean.setName(jsonObject.getString("Name"));
	    						bean.setRegion(jsonObject.getString("Region"));
	    						bean.setRegionText(jsonObject.getString("RegionText"));
	    						bean.setPhone(jsonObject.getString("Phone"));
	    						bean.setStatus(jsonObject.getString("Status"));
	    						bean.setStatusText(jsonObject.getString("StatusText"));
	    						bean.setAddress(jsonObject.getString("Address"));
	    						bean.setIntroduce(jsonObject.getString("Introduce"));
	    						bean.setImgPath(jsonObject.getString("ImgPath"));
	    						bean.setLastModifyById(jsonObject.getString("LastModifyById"));
	    						bean.setAccountName(jsonObject.getString("AccountName"));
	    						bean.setLastModifyTime(jsonObject.getString("LastModifyTime"));
	    						bean.setTotalCount(jsonObject.getString("TotalCount"));
	    						bean.setLinkURL(jsonObject.getString("LinkURL"));
	    						bean.setLongitude(jsonObject.getString("Longitude"));
	    						bean.setLatitude(jsonObject.getString("Latitude"));
	    						bean.setImgFullPath(jsonObject.getString("ImgFullPath"));
	    						hosBeans.add(bean);
	    					}
	    					// A new adapter is built after each successful list reply rather than
	    					// refreshing an existing one.
	    					BandAdapter();
	    				}
	    				else{
	    					Toast.makeText(Yyjs.this, error, Toast.LENGTH_LONG).show();
	    				}
	    				
	    			}
	    			if(tag==1){//获取集团介绍
	    				// Only the first element of the result array is read; an empty array makes
	    				// getJSONObject throw into the catch toast.
	    				JSONArray jArray=new JSONArray(result);
	    				JSONObject json=jArray.getJSONObject(0);
	    				String ImagePath=json.getString("ImagePath");
	    				String Introduce=json.getString("Introduce");
	    				NetworkImageView grouphosImageView=(NetworkImageView)findViewById(R.id.grouphospic);
	    				// A missing image can arrive as an empty string or as the literal text
	    				// "null", and both fall back to the bundled hos drawable.
	    				if(!ImagePath.equals("")&&!ImagePath.equals("null"))
	    				{
	    					grouphosImageView.setImageUrl(ImagePath, imageLoader);
	    				}
	    				else
	    				{
	    					grouphosImageView.setDefaultImageResId(R.drawable.hos);
	    					grouphosImageView.setErrorImageResId(R.drawable.hos);
	    				}
	    				// A null base URL loads the HTML as a standalone page, so relative links
	    				// or image paths inside it have no base to resolve against.
	    				webview.loadDataWithBaseURL(null,jsonTOFormat(Introduce), "text/html", "utf-8", null);
	    			}
	    			
	            }
			}
			catch(Exception ex){
				Toast.makeText(Yyjs.this, "异常" + ex.getMessage(), Toast.LENGTH_LONG).show();  
			}
		};
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to PublicData.Finish and returns without calling super, so the default
		// back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PublicData.Finish(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void GetHosDataList() {
		PublicLinkService publicLinkService=new PublicLinkService();
		publicLinkService.methodNameString=PublicData.serviceURL+"/app/gethosdatalist";
		publicLinkService.tag=0;
		publicLinkService.LinkPostAppService(this, Yyjs.this, this);	
	}
	private void getgrouphoslist() {
		PublicLinkService publicLinkService=new PublicLinkService();
		publicLinkService.methodNameString=PublicData.serviceURL+"/app/getgrouphoslist";
		publicLinkService.tag=1;
		publicLinkService.LinkPostAppService(this, Yyjs.this, this);	
	}
	private void BandAdapter(){
		hosAdapter=new HosAdapter(Yyjs.this, hosBeans,this);
		yylbListView.setAdapter(hosAdapter);
	}
	@Override
	public void onCallBack(String returnString, int tag) {
		// Packing the reply and tag into a Message makes parsing and view updates run through
		// handler1.
		Message message=Message.obtain();
		message.obj=returnString;
		message.what=tag;
		handler1.sendMessage(message);
	}
	/**
	 * 格式化json中的字符串，吧转义符替换为纯字符
	 */
	private String jsonTOFormat(String s) {
	    //注意，下面的顺序不能变
	    s = s.replaceAll("&amp;", "&");
	    // "&amp;" is decoded first, so double-encoded text resolves fully: "&amp;lt;p&amp;gt;"
	    // becomes "&lt;p&gt;" and then "<p>".
	    s = s.replaceAll("&lt;", "<");
	    // replaceAll takes a regular expression, but none of these patterns contains
	    // metacharacters, so each matches literally.
	    s = s.replaceAll("&gt;", ">");
	    // Only these five entities are decoded; others, such as numeric references, stay as
	    // written and are left to the WebView's HTML parser.
	    s = s.replaceAll("&quot;", "\"");
	    s = s.replaceAll("&apos;", "'");
	    return s;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Volley dispatchers with the activity, so pending image requests are not
		// delivered afterwards.
		queue.stop();
	}
}
