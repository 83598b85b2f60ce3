/*
 * Lists the doctors offered for further consultation to the logged-in user, or shows a duty-doctor
 * panel when there are none, and opens an IM chat with a duty doctor. onCreate posts the user's
 * mobile number to the consultation endpoint with tag 1. The service answers through onCallBack,
 * which hands the reply to handler1. handler1 parses the JSON into DoctorBean entries in
 * allArrayList and binds them to the list through ZiXunYiShengAdapter. The chat button logs into
 * the IM SDK first, and only a successful login registers the profile callback and starts the chat
 * screen.
 */
package com.example.xsjyk;

import Adapter.ZiXunYiShengAdapter;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 咨询医生
 */
public class Zxys extends Activity implements PublicLinkService.ServiceCallBack{
	/**
	 * Panel shown in place of the list when the reply has status "0" or the parsed list is empty.
	 */
	private LinearLayout zixunzhibanyishengLayout;
	private LinearLayout backLayout;
	private ListView zixunyishengListView;
	private ZiXunYiShengAdapter zXunYiShengAdapter;
	/**
	 * Doctors parsed from replies are appended here and the list is never cleared in this class,
	 * so it holds everything parsed so far; the adapter is built over this same list.
	 */
	private ArrayList<DoctorBean> allArrayList = new ArrayList<DoctorBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     PublicData.setTranslucentStatus(getWindow(),this);
		setContentView(R.layout.zxys);
		zixunzhibanyishengLayout = (LinearLayout) findViewById(R.id.zixunzhibanyishengLayout);
		backLayout = (LinearLayout) findViewById(R.id.zxysback);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PublicData.Finish(Zxys.this);
				
			}
		});
		zixunyishengListView = (ListView) findViewById(R.id.zxyslistview);
		// The request is sent once per creation, and its reply arrives later through onCallBack,
		// so the list starts with neither view chosen.
		GetFurtherConsultation();
		findViewById(R.id.zixunzhibanyishengButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The IM id is "user" followed by the profile id, for example id 42 gives
				// "user42"; getShowName compares against this same value.
				final String userid = "user" + PublicData.userDataBean.getId();				
				final String password = "PASSWORD_PLACEHOLDER";				
				YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);				
				// Login is asynchronous, and one of the callbacks below runs when it finishes.
				PublicData.loginService.login(loginParam, new IWxCallback() {					
					@Override					
					public void onSuccess(Object... result) {						
				
						 IYWContactService contactService = PublicData.mIMKit.getIMCore().getContactService();
		                // This is registered only after a login succeeds. It reports the id the SDK asks
		                // about, with the user's own name for the logged-in id and "值班医生" for any other.
		                contactService.setContactProfileCallback(new IYWContactProfileCallback() {
		                    @Override
		                    public Intent onShowProfileActivity(String userId) {
		                        //如果需要自定义头像跳转请返回一个Intent,否则返回null
		                        return null;
		                    }
		                    @Override
		                    public IYWContact onFetchContactInfo(String userId) {
		                        //向sdk返回该用户的昵称
		                          IYWContact iywContact = new IYWContact() {

	                                @Override
	                                public String getUserId() {
	                                    return userId;
	                                }

	                                @Override
	                                public String getAppKey() {
	                                    return null;
	                                }

	                                @Override
	                                public String getShowName() {
	                                    // With userid "user42", a lookup of "user42" shows the
	                                    // user's own name and a lookup of "doctor0" shows "值班医生".
	                                    return userId.equals(userid) ? PublicData.userDataBean.getUserName() : "值班医生";
	                                }

	                                @Override
	                                public String getAvatarPath() {
	                                    return null;
	                                }
	                            };
		                        return iywContact;
		                    }

		                });
						/**
		                 * 创建一个chattingActivityIntent
		                 */
		                String targetUientiferId = "doctor0";
		                    // The chat always targets the fixed id "doctor0", whatever doctors the
		                    // list shows.
		                    Intent intent = PublicData.mIMKit.getChattingActivityIntent(targetUientiferId);
		                    startActivity(intent);
		                    
					}					
					@Override					
					public void onProgress(int progress) {											
					}					
					@Override					
					public void onError(int errCode, String description) {	
						// A failed login shows the SDK's description and opens no chat.
						Toast.makeText(Zxys.this, description, Toast.LENGTH_SHORT).show();
						
					}
				});
				
			}
		});
	}
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean iskeydown=false;
			// The back key finishes through PublicData.Finish and returns false instead of the
			// default handling; every other key goes to the superclass.
			if(keyCode==KeyEvent.KEYCODE_BACK){
				PublicData.Finish(this);
			}else{
				iskeydown= super.onKeyDown(keyCode,event);
			}
			return iskeydown;
		}
	 private void GetFurtherConsultation(){
		 PublicLinkService publicLinkService = new PublicLinkService();
			// Tag 1 marks this reply so handler1 can parse it; tag -1 is the error path.
			publicLinkService.methodNameString = PublicData.serviceURL+"/App/GetFurtherConsultation";
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", PublicData.userDataBean.getMobile());
			publicLinkService.map=map;
			publicLinkService.tag=1;
			// The post is asynchronous, and the result reaches onCallBack with the tag set above.
			publicLinkService.LinkPostAppService(Zxys.this, this, this);
	}
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// Tag -1 carries error text instead of JSON, so the text is shown without parsing.
				if (tag == -1) {
					// 异常 错误
					Toast.makeText(Zxys.this, "异常" + returnValue, Toast.LENGTH_LONG).show();
				} else {
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					JSONObject dataJsonObject = null;
					// The top-level value must be a JSON object; an array or a bare string fails
					// the cast and ends in the catch below.
					dataJsonObject = (JSONObject) returnJsonTokener.nextValue();
					String status = dataJsonObject.getString("status");
					// 错误信息
					dataJsonObject.getString("error");
					// 获取数据部分
					String result = dataJsonObject.getString("result");
					if (tag == 1) {
						// Status is compared as text, and "0" means no doctors, so the panel is
						// shown and the result is not parsed.
						if(status.equals("0")){
							zixunzhibanyishengLayout.setVisibility(LinearLayout.VISIBLE);
							zixunyishengListView.setVisibility(ListView.GONE);
						}else{
							JSONArray resultArray = new JSONArray(result);
							for(int i=0;i<resultArray.length();i++){
								// The loop stops at the first element that is null or empty, so
								// [A, null, B] yields only A.
								if(resultArray.getString(i).equals("null")|| resultArray.getString(i).equals("")){
									break;
								}
								// Each getString throws if its key is missing; the catch then
								// shows the message, doctors already added stay in the list, and
								// the adapter is not bound.
								JSONObject resultJsonObject = resultArray.getJSONObject(i);
								DoctorBean doctorBean = new DoctorBean();
								doctorBean.setId(resultJsonObject.getString("Id"));
								doctorBean.setName(resultJsonObject.getString("Name"));
								doctorBean.setHospitalId(resultJsonObject.getString("HospitalId"));
								doctorBean.setDepartmentId(resultJsonObject.getString("DepartmentId"));
								doctorBean.setHospitalName(resultJsonObject.getString("HospitalName"));
								doctorBean.setDepartmentName(resultJsonObject.getString("DepartmentName"));
								doctorBean.setTitleId(resultJsonObject.getString("TitleId"));
								doctorBean.setTitleText(resultJsonObject.getString("TitleText"));
								doctorBean.setStatus(resultJsonObject.getString("Status"));
								doctorBean.setStatusText(resultJsonObject.getString("StatusText"));
								doctorBean.setLevelId(resultJsonObject.getString("LevelId"));
								doctorBean.setScore(resultJsonObject.getString("Score"));
								doctorBean.setConsulting(resultJsonObject.getString("Consulting"));
								doctorBean.setImgPath(resultJsonObject.getString("ImgPath"));
								doctorBean.setSkills(resultJsonObject.getString("Skills"));
								doctorBean.setLastModifyByName(resultJsonObject.getString("LastModifyByName"));
								doctorBean.setLastModifyTime(resultJsonObject.getString("LastModifyTime"));
								doctorBean.setLastModifyById(resultJsonObject.getString("LastModifyById"));
								doctorBean.setTotalCount(resultJsonObject.getString("TotalCount"));
								doctorBean.setScheduleCount(resultJsonObject.getString("ScheduleCount"));
								doctorBean.setScheduleText(resultJsonObject.getString("ScheduleText"));
								doctorBean.setImgFullPath(resultJsonObject.getString("ImgFullPath"));
								doctorBean.setIntroduce(resultJsonObject.getString("Introduce"));
								allArrayList.add(doctorBean);
							}
							// The view is chosen by the list size after the loop, so a result of
							// [null] falls back to the panel.
							if(allArrayList.size()>0){
								zixunzhibanyishengLayout.setVisibility(LinearLayout.GONE);
								zixunyishengListView.setVisibility(ListView.VISIBLE);
								BandAdapter();
							}else{
								zixunzhibanyishengLayout.setVisibility(LinearLayout.VISIBLE);
								zixunyishengListView.setVisibility(ListView.GONE);
							}
								
								
						}
					}
				}
			} catch (Exception e) {
				// Any parse failure, cast failure or missing key lands here and is reported with
				// the exception message.
				Toast.makeText(Zxys.this, "异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};
	@Override
	public void onCallBack(String returnvalue, int tag) {
		// Message.obtain reuses a pooled message; what carries the tag and obj carries the raw
		// reply.
		Message message = Message.obtain();
		message.obj = returnvalue;
		message.what = tag;
		handler1.sendMessage(message);
		
	}
	private void BandAdapter() {
		// Each call builds a new adapter over the same list.
		zXunYiShengAdapter = new ZiXunYiShengAdapter(this,allArrayList,this);
		zixunyishengListView.setAdapter(zXunYiShengAdapter);
		}
	
	 
}
