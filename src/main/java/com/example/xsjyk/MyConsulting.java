/*
 * Shows the signed-in user's consultation list. onCreate wires the back button and posts the user
 * id to the GetMyConsultDataList endpoint under tag 1. The service's reply reaches onCallBack,
 * which forwards the text and tag as a Message to handler1, so JSON parsing and view updates run
 * on the thread that created the handler. handler1 turns each array element into a
 * MyConsultingBean, appends it to allArrayList and then binds that list to the ListView.
 */
package com.example.xsjyk;

import Adapter.MyConsultingAdapter;

import Bean.MyConsultingBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyConsulting extends Activity implements PublicLinkService.ServiceCallBack {
	private LinearLayout back;
	/**
	 * Holds every bean parsed from replies; handler1 appends to it and BandAdapter hands the whole
	 * list to a new adapter.
	 */
	private ArrayList<MyConsultingBean> allArrayList=new ArrayList<MyConsultingBean>();
	private MyConsultingAdapter myConsultingAdapter;
	private ListView myConsultingListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);  
		setContentView(R.layout.myconsulting);
		
		back=(LinearLayout)findViewById(R.id.myconsultingback);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyConsulting.this.finish();				
			}
		});
		
		myConsultingListView=(ListView)findViewById(R.id.myconsultinglistview);
		
		GetMyConsultDataList();
	}
	
	
	
	private void GetMyConsultDataList() {
		PublicLinkService publiclinkservice=new PublicLinkService();
		publiclinkservice.methodNameString=PublicData.serviceURL+"/App/GetMyConsultDataList";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userid", PublicData.userDataBean.getId());
		publiclinkservice.map=map;
		// The tag comes back as msg.what, and that value is how handler1 picks the parser for this
		// reply.
		publiclinkservice.tag=1;
		publiclinkservice.LinkPostAppService(this, this, this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// what carries the tag: -1 marks a failed request, per the comment below, and the
				// body text is then shown as the error.
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// 返回出错
				if (tag == -1) {
					Toast.makeText(
							MyConsulting.this,
							"异常" + returnValue,
							Toast.LENGTH_LONG).show();
				}
				//返回不出错
				else {
					
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					// The cast throws if the body is not a JSON object, and getString below throws
					// if a key is missing; both cases land in the catch and show a toast.
					JSONObject dataJsonObject = (JSONObject)returnJsonTokener.nextValue(); 

					String status = dataJsonObject.getString("status"); 
					String error = dataJsonObject.getString("error"); 
					String result = dataJsonObject.getString("result"); 
					
					if (tag==1) {
						// Only "0" counts as failure; any other status is read as success, and
						// result must then be JSON array text, e.g. "[]" adds nothing to the list.
						if (status.equals("0")) {
							Toast.makeText(
									MyConsulting.this,
									error,
									Toast.LENGTH_LONG).show();
							// Returning here skips BandAdapter, so the ListView keeps whatever
							// adapter it had.
							return;
						}else {
							JSONArray resultArray=new JSONArray(result);
							for (int i = 0; i < resultArray.length(); i++) {
								JSONObject resultJsonObject=resultArray.getJSONObject(i);
								MyConsultingBean myConsultingBean=new MyConsultingBean();
								myConsultingBean.setId(resultJsonObject.getString("Id"));
								myConsultingBean.setDoctorId(resultJsonObject.getString("DoctorId"));
								myConsultingBean.setDoctorName(resultJsonObject.getString("DoctorName"));
								myConsultingBean.setIsClosed(resultJsonObject.getString("IsClosed"));
								myConsultingBean.setFaceImgFullPath(resultJsonObject.getString("FaceImgFullPath"));
								myConsultingBean.setFaceImg(resultJsonObject.getString("FaceImg"));
								myConsultingBean.setMsg(resultJsonObject.getString("Msg"));
								myConsultingBean.setBeginTime(resultJsonObject.getString("BeginTime"));
								myConsultingBean.setBeginTimeText(resultJsonObject.getString("BeginTimeText"));
								allArrayList.add(myConsultingBean);
							}
						}
					}
					// Reached for any non-error tag, so a new adapter is built on each such reply.
					BandAdapter();
				}
			} catch (Exception e) {
				Toast.makeText(MyConsulting.this, "异常" + e.getMessage(),Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	private void BandAdapter() {
		myConsultingAdapter=new MyConsultingAdapter(this, allArrayList, this);
		myConsultingListView.setAdapter(myConsultingAdapter);
	}



	@Override
	public void onCallBack(String returnValue, int tag) {
		 // Message.obtain reuses a pooled message; the reply goes in obj and the tag in what,
		 // which handler1 reads back.
		 Message message = Message.obtain();
         message.obj = returnValue;
         message.what = tag;
		 handler1.sendMessage(message);
	}
}
