/*
 * Lists the signed-in user's bookings and reloads them from the server each time the activity
 * resumes. onResume calls GetMyBooking, which posts the user id with tag 1. The reply reaches
 * handler1 through onCallBack and is parsed into MyOrderBean objects that replace the contents of
 * allArrayList. BandAdapter then binds the list and switches between the list and an empty-state
 * layout. The button in the empty layout opens ChuZhenYuYue, and coming back from it triggers
 * another reload through onResume.
 */
package com.example.xsjyk;

import Adapter.MyOrderAdapter;

import Bean.MyOrderBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

//我的预约
public class MyOrder extends Activity implements PublicLinkService.ServiceCallBack {
	private LinearLayout backLayout;
	/**
	 * Shown instead of the list when there are no bookings; BandAdapter sets its visibility
	 * together with the ListView's in both branches.
	 */
	private LinearLayout myorderemptyLayout;
	private  Button myorderzhuzhenyuyue;
	/** 全部列表 */
	private ArrayList<MyOrderBean> allArrayList = new ArrayList<MyOrderBean>();
	/** 全部适配器 */
	private MyOrderAdapter myOrderAdapter;
	private ListView myorderListView;
	/**
	 * 界面加载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onCreate only wires up views and listeners; the first fetch happens in onResume, which
		// runs after onCreate.
		super.onCreate(savedInstanceState);
		// 透明状态栏
		PublicData.setTranslucentStatus(getWindow(), this);
		// 加载视图
		setContentView(R.layout.myorder);
		myorderemptyLayout = (LinearLayout)findViewById(R.id.myorderemptyLayout);
		myorderzhuzhenyuyue = (Button)findViewById(R.id.myorderzhuzhenyuyue);

		
		backLayout = (LinearLayout) findViewById(R.id.myorderback);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyOrder.this.finish();
			}
		});
		
		myorderListView = (ListView)findViewById(R.id.myorderlistview);
		myorderzhuzhenyuyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent =new Intent(MyOrder.this,ChuZhenYuYue.class);
				MyOrder.this.startActivity(intent);
			}
		});

	}


	private void GetMyBooking() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/App/GetMyBooking";
		HashMap<String, String> map = new HashMap<String, String>();
		// Needs PublicData.userDataBean to be set; its id is sent as the form field userid.
		map.put("userid", PublicData.userDataBean.getId());
		publicLinkService.map = map;
		// handler1 checks for tag 1 to know that this reply is the booking list.
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, this, this);
	}


	
	// 绑定适配器
	private void BandAdapter() {
			// A new adapter is built on each reload, over the same allArrayList object.
			myOrderAdapter = new MyOrderAdapter(this,allArrayList,this);
			myorderListView.setAdapter(myOrderAdapter);
			// Exactly one of the two views is visible: an empty list shows the placeholder, and
			// one or more rows show the ListView.
			if (allArrayList.size()==0) {
				myorderemptyLayout.setVisibility(View.VISIBLE);
				myorderListView.setVisibility(View.GONE);
			} else {
				myorderemptyLayout.setVisibility(View.GONE);
				myorderListView.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// -1 means the request failed and returnValue holds the failure text rather than
				// JSON, so it is only shown in a toast.
				if (tag == -1) {
					Toast.makeText(
							MyOrder.this,
							"异常" + returnValue,
							Toast.LENGTH_LONG).show();
				} else {
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();
					String status = dataJsonObject.getString("status");
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");
					if (tag == 1) {
						// On status "0" the server's error text is shown in a toast, and the
						// method returns before BandAdapter, so the list already on screen stays.
						if (status.equals("0")) {
							Toast.makeText(MyOrder.this, error, Toast.LENGTH_LONG)
									.show();
							return;
						} else {
							// Cleared before parsing because onResume fetches again on every
							// resume; without this, each resume would append duplicates. If
							// parsing throws partway, the list keeps the rows read so far and
							// BandAdapter is not reached.
							allArrayList.clear();
							JSONArray resultArray = new JSONArray(result);
							for (int i = 0; i < resultArray.length(); i++) {
								JSONObject resultJsonObject = resultArray
										.getJSONObject(i);
								MyOrderBean myOrderBean = new MyOrderBean();
								myOrderBean.setAge(resultJsonObject
										.getString("Age"));
								myOrderBean.setBookingId(resultJsonObject
										.getString("BookingId"));
								myOrderBean.setBookingType(resultJsonObject
										.getString("BookingType"));
								myOrderBean.setCancelReason(resultJsonObject
										.getString("CancelReason"));
								// CreateTime is the only field passed through
								// PublicData.FormatTimeHasDateField before it is stored; every
								// other field is stored as received.
								myOrderBean.setCreateTime(PublicData
										.FormatTimeHasDateField(resultJsonObject
												.getString("CreateTime")));
								myOrderBean.setDayType(resultJsonObject
										.getString("DayType"));
								myOrderBean.setDescribe(resultJsonObject
										.getString("Describe"));
								myOrderBean.setDoctor(resultJsonObject
										.getString("Doctor"));
								myOrderBean.setHospital(resultJsonObject
										.getString("Hospital"));
								myOrderBean.setHospitalDepartment(resultJsonObject
										.getString("HospitalDepartment"));
								myOrderBean.setId(resultJsonObject
										.getString("Id"));
								myOrderBean.setLastModifyBy(resultJsonObject
										.getString("LastModifyBy"));
								myOrderBean.setLastModifyTime(resultJsonObject
										.getString("LastModifyTime"));
								myOrderBean.setLastModifyTimeText(resultJsonObject
										.getString("LastModifyTimeText"));
								myOrderBean.setMobile(resultJsonObject
										.getString("Mobile"));
								myOrderBean.setPatientName(resultJsonObject
										.getString("PatientName"));
								myOrderBean.setScheduleDate(resultJsonObject
										.getString("ScheduleDate"));
								myOrderBean.setSex(resultJsonObject
										.getString("Sex"));
								myOrderBean.setSexText(resultJsonObject
										.getString("SexText"));
								myOrderBean.setSource(resultJsonObject
										.getString("Source"));
								myOrderBean.setStatus(resultJsonObject
										.getString("Status"));
								myOrderBean.setUserId(resultJsonObject
										.getString("UserId"));

								// This key is written nickName, in lower camel case unlike the
								// other keys; getString is case-sensitive, so the reply must use
								// that exact spelling.
								myOrderBean.setNickName(resultJsonObject
										.getString("nickName"));
								myOrderBean.setHospitalName(resultJsonObject
										.getString("HospitalName"));
								myOrderBean.setDepartmentName(resultJsonObject
										.getString("DepartmentName"));
								myOrderBean.setDoctorName(resultJsonObject
										.getString("DoctorName"));
								myOrderBean.setTotalCount(resultJsonObject
										.getString("TotalCount"));
								myOrderBean.setScheduleDateText(resultJsonObject
										.getString("ScheduleDateText"));
								myOrderBean.setIsAppraised(resultJsonObject
										.getString("IsAppraised"));
								allArrayList.add(myOrderBean);
							}
						}
					}
					// Runs for every reply except -1 and the status "0" early return, including
					// tags other than 1, which rebind the unchanged list.
					BandAdapter();
				}
			} catch (Exception ex) {
				Toast.makeText(MyOrder.this,
						"异常" + ex.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	@Override
	public void onCallBack(String returnValue, int tag) {
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate keeps the list current after returning from
		// another screen, such as ChuZhenYuYue.
		GetMyBooking();
	}

}
