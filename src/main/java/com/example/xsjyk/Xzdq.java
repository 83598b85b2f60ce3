/*
 * Shows the cities of a province picked on an earlier screen and stores the one the user taps in
 * shared static fields before closing. onCreate reads the province bean from the intent extras,
 * wires the back button and list taps, then calls GetCity, which posts the province id to the
 * region service. The reply comes back through onCallBack, which forwards the raw text and tag to
 * handler1, so parsing and list binding happen in handleMessage. allArrayList backs both the
 * adapter and the tap handler, so a tapped position maps straight to the bean parsed at that
 * index.
 */
package com.example.xsjyk;

import Adapter.XzdqAdapter;

import Bean.ProvinceCityBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Xzdq extends Activity implements PublicLinkService.ServiceCallBack{
	
	private ListView xzdqListView;
	/**
	 * Id of the province passed in by the caller, sent as the provinceId request parameter.
	 */
	private String ProviceID;
	/**
	 * Filled by handler1 in reply order, handed to the adapter and indexed by tap position, so
	 * list rows and entries share indexes.
	 */
	private ArrayList<ProvinceCityBean> allArrayList = new ArrayList<>();
	private XzdqAdapter xzdqAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		this.setContentView(R.layout.xzdq);
		Intent intent = getIntent();
		// The intent must carry a serializable ProvinceCityBean under this key; without extras
		// getExtras returns null and onCreate throws.
		ProvinceCityBean provinceCityBean = (ProvinceCityBean)intent.getExtras().getSerializable("ProvinceCityBean");
		
		ProviceID = provinceCityBean.getId();
		
		xzdqListView = (ListView)findViewById(R.id.xzdqListView);
		findViewById(R.id.xzdqback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//列表点击选择市区
		xzdqListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			// arg2 is the tapped row's position, valid because the adapter was built from this
			// same list.
			ProvinceCityBean tempProvinceCityBean = allArrayList.get(arg2);
			// Both shared fields are set before finish so whatever runs after this screen closes
			// can read the choice.
			PublicData.cityBean = tempProvinceCityBean;//共享数据市区bean
			PublicData.isSelectProviceBoolean = true;//布尔值立马标识已经选择了市区信息
			finish();//点击关闭当前页面
			}
		});
		findViewById(R.id.xzdqback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击关闭当前页面
				finish();
			}
		});
		// Called last so the list view and listeners exist before any reply arrives.
		GetCity();//获取市区信息
	}


	/**
	 * 获取市区
	 * HashMap<String,String> map 传入参数 
	 * tag = 1 获取市区
	 */
	private void GetCity(){
		PublicLinkService linkService = new PublicLinkService();
		linkService.methodNameString = PublicData.serviceURL + "/region/GetCity";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("provinceId",ProviceID);
		linkService.map = map;
		// Tag 1 is how handleMessage tells this reply apart; -1 arrives as the failure tag.
		linkService.tag = 1;
		linkService.LinkPostAppService(this, this, this);
	}

	/**
	 * 绑定数据
	 */
	private void BandAdapter(){
		// A new adapter is built on each call over the same list.
		xzdqAdapter = new XzdqAdapter(this, allArrayList,this);
		xzdqListView.setAdapter(xzdqAdapter);
	}
	
	
	
	/**
	 * 接收返回数据，交给handler处理
	 */
	@Override
	public void onCallBack(String returnValue, int tag) {
		// Message.obtain takes a pooled message instead of allocating one.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String)msg.obj;
				// Tag -1 carries an error text in returnValue rather than JSON.
				if(tag == -1){
					Toast.makeText(Xzdq.this, "异常" + returnValue, Toast.LENGTH_LONG).show();
				}else{
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					// A reply that is not a JSON object fails this cast, and a missing status,
					// error or result key makes getString throw; both land in the catch below.
					JSONObject dataJsonObject = (JSONObject)returnJsonTokener.nextValue();
					String status = dataJsonObject.getString("status");	
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");					
					if(tag == 1){
						//GetCity
						if(status.equals("0")){
							Toast.makeText(Xzdq.this, error, Toast.LENGTH_LONG).show();		
							return;
						}else{
							// getString turns an array value into its JSON text, so this parses
							// whether result came as an array or as a string holding one; an empty
							// array gives an empty list.
							JSONArray resultArray = new JSONArray(result);
							for(int i=0;i<resultArray.length();i++){
								JSONObject resultJsonObject = resultArray.getJSONObject(i);
								ProvinceCityBean provinceCityBean = new ProvinceCityBean();
								provinceCityBean.setId(resultJsonObject.getString("Id"));
								provinceCityBean.setName(resultJsonObject.getString("Name"));
								provinceCityBean.setParentId(resultJsonObject.getString("ParentId"));
								allArrayList.add(provinceCityBean);
								
							}	
						}
					}
					// Reached for any tag other than -1 once the status check passes.
					BandAdapter();
				}
			} catch (Exception e) {
				// Any failure in parsing or binding is reported as a toast instead of crashing the
				// screen.
				Toast.makeText(Xzdq.this, "异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};
}
