/*
 * Lists the doctors the user can book a follow-up visit with. onCreate wires the buttons and back
 * bar, then GetFurtherConsultation posts the user's mobile number to the service with tag 1. The
 * reply comes back through onCallBack, which hands it to handler1. There the JSON becomes
 * DoctorBean entries in allArrayList, and BandAdapter shows them. A status of "0" or an empty list
 * shows the empty layout instead of the list.
 */
package com.example.xsjyk;

import Adapter.FzyyAdapter;

import Bean.DoctorBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 复诊预约界面类 
 * 
* */
public class Fzyy extends Activity implements PublicLinkService.ServiceCallBack{
	private Button fzyyzhuzhenyuyue;//初诊预约按钮
	private ListView fzyyListView;
	private LinearLayout fzyyemptyLayout,backLayout;//控件声明
	private FzyyAdapter fzyyAdapter;
	/**
	 * Doctors parsed from the server reply by handler1; this same list instance is what
	 * FzyyAdapter is built over.
	 */
	private ArrayList<DoctorBean> allArrayList = new ArrayList<DoctorBean>();
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(),this);
		setContentView(R.layout.fzyy);
		fzyyzhuzhenyuyue=(Button)findViewById(R.id.fzyyzhuzhenyuyue);
		fzyyemptyLayout=(LinearLayout)findViewById(R.id.fzyyemptyLayout);	
		backLayout=(LinearLayout)findViewById(R.id.fzyyback);
		// Both this button and the fzyyczyy view below open the first-visit booking screen
		// ChuZhenYuYue; neither click closes this activity.
		fzyyzhuzhenyuyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Fzyy.this,ChuZhenYuYue.class);
				startActivity(intent);
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				PublicData.Finish(Fzyy.this);
			}
		});
		fzyyListView=(ListView)findViewById(R.id.fzyylistview);
		findViewById(R.id.fzyyczyy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Fzyy.this,ChuZhenYuYue.class);
				startActivity(intent);
			}
		});
		// The request is sent last, after every view that handler1 writes to (fzyyemptyLayout,
		// fzyyListView) has been looked up.
		GetFurtherConsultation();
	}
			
	
	public void BandEmptyData(){
		
	}
	
	/**
	 * 监听Back键按下事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
	  // Back is handed to PublicData.Finish and the event is not passed to the superclass, so the
	  // default back handling does not run.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	    PublicData.Finish(Fzyy.this);
	    return false;
	  }else 
	   return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 获取复诊预约医生信息
	 * 
	 */
	private void GetFurtherConsultation() {
		PublicLinkService service=new PublicLinkService();
		service.methodNameString=PublicData.serviceURL+"/App/GetFurtherConsultation";
		HashMap<String,String> map=new HashMap<String, String>();
		// PublicData.userDataBean must already hold the logged-in user; a null bean makes this
		// line throw inside onCreate.
		map.put("mobile", PublicData.userDataBean.getMobile());
		service.map=map;
		// handler1 only builds the doctor list for tag 1, and treats what == -1 as an error text
		// rather than JSON.
		service.tag=1;
		service.LinkPostAppService(this, this, this);
	}
	
	private void BandAdapter() {
		// A new adapter is created on each call, over the same allArrayList instance.
		fzyyAdapter=new FzyyAdapter(this, allArrayList,this);
		fzyyListView.setAdapter(fzyyAdapter);
	}
	
	@Override
	public void onCallBack(String returnValue, int tag) {
		// The reply text rides in obj and the request tag in what, so handler1 can tell replies
		// apart.
		Message msg =Message.obtain();
		msg.obj=returnValue;
		msg.what = tag;
		// handler1 was built with the looper of the thread that created the activity, so the view
		// changes it makes run on that thread.
		handler1.sendMessage(msg);
	}
	
	@SuppressLint("HandlerLeak") 
	Handler handler1 =new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			try {
				int flag=msg.what;
				String result =(String) msg.obj;
				// On -1, obj holds an error text rather than JSON, so it is shown directly.
				if (flag == -1) {
					Toast.makeText(Fzyy.this, "异常" + result, Toast.LENGTH_LONG).show();
				} else {
					// 获取返回的json数据
					JSONTokener jsonTokener = new JSONTokener(result);
					// The reply must be a JSON object with status, error and result keys; any
					// other shape or a missing key throws and ends in the catch toast.
					JSONObject jsonObject = (JSONObject) jsonTokener
							.nextValue();
					String status = jsonObject.getString("status");
					jsonObject.getString("error");
					String resultStrings = jsonObject.getString("result");
					if (flag == 1) {
						// Status "0" means no follow-up doctors: show the empty layout and return
						// before BandAdapter, so no adapter is bound.
						if (status.equals("0")) {
							fzyyemptyLayout.setVisibility(View.VISIBLE);
							fzyyListView.setVisibility(View.GONE);
							return;
						} else {
							JSONArray jsonArray = new JSONArray(resultStrings);
							for (int i = 0; i < jsonArray.length(); i++) {
								// The loop stops at the first element that reads as "null" or
								// empty, so the elements after it are dropped; for [a, null, b]
								// only a is added.
								if (jsonArray.getString(i).equals("null")
										|| jsonArray.getString(i).equals("")) {
									break;
								} else {
									// Each element must be an object carrying every key read
									// below; a missing key throws, which keeps earlier doctors in
									// allArrayList but skips BandAdapter.
									JSONObject jsonObject1 = jsonArray
											.getJSONObject(i);
									DoctorBean doctorBean = new DoctorBean();
									doctorBean.setId(jsonObject1.getString("Id"));
									doctorBean.setName(jsonObject1.getString("Name"));
									doctorBean.setHospitalId(jsonObject1
											.getString("HospitalId"));
									doctorBean.setDepartmentId(jsonObject1
											.getString("DepartmentId"));
									doctorBean.setHospitalName(jsonObject1
											.getString("HospitalName"));
									doctorBean
											.setDepartmentName(jsonObject1
													.getString("DepartmentName"));
									doctorBean.setTitleId(jsonObject1
											.getString("TitleId"));
									doctorBean.setTitleText(jsonObject1
											.getString("TitleText"));
									doctorBean.setStatus(jsonObject1
											.getString("Status"));
									doctorBean.setStatusText(jsonObject1
											.getString("StatusText"));
									doctorBean.setLevelId(jsonObject1
											.getString("LevelId"));
									doctorBean.setScore(jsonObject1
											.getString("Score"));
									doctorBean.setConsulting(jsonObject1
											.getString("Consulting"));
									doctorBean.setImgPath(jsonObject1
											.getString("ImgPath"));
									doctorBean.setSkills(jsonObject1
											.getString("Skills"));
									doctorBean
											.setLastModifyByName(jsonObject1
													.getString("LastModifyByName"));
									doctorBean.setLastModifyTime(jsonObject1
											.getString("LastModifyTime"));
									doctorBean.setLastModifyById(jsonObject1
											.getString("LastModifyById"));
									doctorBean.setTotalCount(jsonObject1
											.getString("TotalCount"));
									doctorBean.setScheduleCount(jsonObject1
											.getString("ScheduleCount"));
									doctorBean.setScheduleText(jsonObject1
											.getString("ScheduleText"));
									doctorBean.setImgFullPath(jsonObject1
											.getString("ImgFullPath"));
									doctorBean.setIntroduce(jsonObject1
											.getString("Introduce"));
									allArrayList.add(doctorBean);
								}
							}
							// Visibility follows the list size, so a non-"0" status whose array is
							// empty or starts with null still shows the empty layout.
							if (allArrayList.size() > 0) {
								fzyyemptyLayout.setVisibility(View.GONE);
								fzyyListView.setVisibility(View.VISIBLE);
							} else {
								fzyyemptyLayout.setVisibility(View.VISIBLE);
								fzyyListView.setVisibility(View.GONE);
							}
						}
					}
					// Runs for every reply that is not tag -1 and not a tag-1 reply with status
					// "0".
					BandAdapter();// 绑定Adapter
				}
			} catch (Exception e) {
				Toast.makeText(Fzyy.this, "异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};

}
