/*
 * Fetches the message list from the server once, when the activity is created, and shows it in a
 * list. getmessage sends a GET request with tag 0, and the reply comes back through onCallBack.
 * onCallBack wraps the reply in a Message and posts it to handler1, which parses the JSON into
 * MyMessageBean objects, appends them to myMessageBeans and calls BandAdapter to show them. A tag
 * of -1 is treated as a failed request and is only shown as a toast.
 */
package com.example.xsjyk;

import Adapter.MyMessageAdapter;

import Bean.MyMessageBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

//消息列表
public class MyMessage extends Activity implements PublicLinkService.ServiceCallBack {
	private LinearLayout backLayout;
	private ListView mymessageListView;
	private MyMessageAdapter myMessageAdapter;
	/**
	 * Filled only by handler1 and never cleared; getmessage runs once from onCreate, so the list
	 * holds the rows of one response.
	 */
	private ArrayList<MyMessageBean> myMessageBeans = new ArrayList<MyMessageBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 透明状态栏
		PublicData.setTranslucentStatus(getWindow(), this);
		// 加载视图
		setContentView(R.layout.mymessage);
		backLayout = (LinearLayout) findViewById(R.id.mymessageback);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PublicData.Finish(MyMessage.this);
			}
		});
		
		
		mymessageListView = (ListView) findViewById(R.id.mymessageListview);
		// Must come after the findViewById for mymessageListView, because the reply's BandAdapter
		// call sets an adapter on that view.
		getmessage();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through PublicData.Finish instead of the default
		// handling; returning false reports the event as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PublicData.Finish(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}	
	
	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the activity;
	 * onCallBack posts into it so parsing and view updates run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// -1 marks a failed call: returnValue then holds the failure text, not JSON, and
				// is shown in a toast after a fixed prefix.
				if (tag == -1) {
					Toast.makeText(
							MyMessage.this,
							"\u5f02\u5e38" + returnValue,
							Toast.LENGTH_LONG).show();
				} else {
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();
					// getString throws if a key is missing, and the catch below turns that into a
					// toast; the same holds for every field read in the loop.
					String status = dataJsonObject.getString("status");
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");
					if (tag == 0) {
						// Only status "1" fills the list; any other status is dropped with no
						// message and no adapter is set.
						if (status.equals("1")) {
							JSONArray resultArray = new JSONArray(result);
							for (int i = 0; i < resultArray.length(); i++) {
								JSONObject resultJsonObject = resultArray.getJSONObject(i);
								MyMessageBean myMessageBean = new MyMessageBean();
								myMessageBean.setContext(resultJsonObject.getString("Context"));
								myMessageBean.setCreatedTime(resultJsonObject.getString("CreatedTime"));
								myMessageBean.setEndTime(resultJsonObject.getString("EndTime"));
								myMessageBean.setId(resultJsonObject.getString("Id"));
								myMessageBean.setImagePath(resultJsonObject.getString("ImagePath"));
								myMessageBean.setLastModifyBy(resultJsonObject.getString("LastModifyBy"));
								myMessageBean.setLastModifyTime(resultJsonObject.getString("LastModifyTime"));
								myMessageBean.setLinkUrl(resultJsonObject.getString("LinkUrl"));
								myMessageBean.setPublishTime(resultJsonObject.getString("PublishTime"));
								myMessageBean.setSourceTarget(resultJsonObject.getString("SourceTarget"));
								myMessageBean.setStatus(resultJsonObject.getString("Status"));
								myMessageBean.setTag(resultJsonObject.getString("Tag"));
								myMessageBean.setTitle(resultJsonObject.getString("Title"));
								myMessageBean.setUserTarget(resultJsonObject.getString("UserTarget"));
								
								myMessageBeans.add(myMessageBean);
							}
							// The adapter is built once, after all rows are added, rather than
							// once per row.
							BandAdapter();
							
						}
					}
				}
			} catch (Exception ex) {
				Toast.makeText(MyMessage.this,
						"\u5f02\u5e38" + ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	private void getmessage() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL+"/app/getmessage";
		publicLinkService.tag = 0;
		publicLinkService.LinkGetAppService(this, this, this);
	}
	//适配器
	private void BandAdapter(){
		myMessageAdapter = new MyMessageAdapter(this, myMessageBeans, this);
		mymessageListView.setAdapter(myMessageAdapter);
	}
	
	@Override
	public void onCallBack(String returnValue, int tag) {
		// Message.obtain reuses a pooled message; what carries the request tag and obj carries the
		// raw reply for handler1.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}

}
