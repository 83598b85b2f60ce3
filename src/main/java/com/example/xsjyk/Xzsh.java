/*
 * Lists the provinces returned by the region service and, when one is tapped, records it in
 * PublicData.proviceBean, opens Xzdq with that bean as an extra, and closes itself. onCreate wires
 * the back button and list taps, then GetProvince posts the request with tag 1. The reply reaches
 * onCallBack, which hands it to handler1, where the JSON is parsed into allArrayList and the
 * adapter is bound. Because this screen finishes when Xzdq opens, going back from the city list
 * does not return here.
 */
package com.example.xsjyk;

import Adapter.XzshAdapter;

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

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Xzsh extends Activity implements PublicLinkService.ServiceCallBack{
	
	private ListView xzshListView;//省份列表
	/**
	 * Shares indexes with the list rows, so a tap position picks the matching province.
	 */
	private ArrayList<ProvinceCityBean> allArrayList = new ArrayList<>();//接收的数据model
	private XzshAdapter xzshAdapter;//省份列表适配器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		this.setContentView(R.layout.xzsh);
		
		xzshListView = (ListView)findViewById(R.id.xzshListView);
		findViewById(R.id.xzshback).setOnClickListener(new View.OnClickListener() {//返回键
			
			@Override
			public void onClick(View v) {
				finish();//点击关闭当前页面
			}
		});
		
		xzshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击省份进入市区选择

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row's position in allArrayList.
				ProvinceCityBean temProvinceCityBean = allArrayList.get(arg2);
				PublicData.proviceBean = temProvinceCityBean;
				Intent  intent = new Intent(Xzsh.this,Xzdq.class);
				Bundle bundle = new Bundle();
				// Xzdq reads the bean back under this same key to get the province id.
				bundle.putSerializable("ProvinceCityBean", temProvinceCityBean);
				intent.putExtras(bundle);
				startActivity(intent);
				// Closing here removes this screen from the back stack once a province is chosen.
				Xzsh.this.finish();
			}
		});
		findViewById(R.id.xzshback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击关闭当前页面
				finish();
			}
		});
		// Called after the listeners are set so a reply never finds the view unready.
		GetProvince();//获取省份
	}
	
	/**
	 * 获取省份
	 * tag = 1 获取省份
	 */
	private void GetProvince(){
		PublicLinkService linkService = new PublicLinkService();
		// Unlike the city request, no parameter map is set; the province list needs no input.
		linkService.methodNameString = PublicData.serviceURL + "/region/GetProvince";
		linkService.tag = 1;
		linkService.LinkPostAppService(this, this, this);
	}

	/**
	 * 绑定数据
	 */
	private void BandAdapter(){
		// Rebuilt on each call over the same list.
		xzshAdapter = new XzshAdapter(this, allArrayList,this);
		xzshListView.setAdapter(xzshAdapter);
	}
	
	/**
	 * 接收返回数据，交给handler处理
	 */
	@Override
	public void onCallBack(String returnValue, int tag) {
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
				// Tag -1 means the call failed and returnValue is the error text.
				if(tag == -1){
					Toast.makeText(Xzsh.this, "异常" + returnValue, Toast.LENGTH_LONG).show();
				}else{
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					// Non-object replies or missing status, error or result keys throw and are
					// caught below.
					JSONObject dataJsonObject = (JSONObject)returnJsonTokener.nextValue();
					String status = dataJsonObject.getString("status");	
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");					
					if(tag == 1){
						//GetProvince
						if(status.equals("0")){
							Toast.makeText(Xzsh.this, error, Toast.LENGTH_LONG).show();		
							return;
						}else{
							// Accepts result as an array or as a string holding one; each element
							// needs Id, Name and ParentId or getString throws.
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
					// Binds whatever was parsed; an empty result array leaves an empty list.
					BandAdapter();
				}
			} catch (Exception e) {
				// Parse and binding failures surface as a toast with the exception message.
				Toast.makeText(Xzsh.this, "异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};
}
