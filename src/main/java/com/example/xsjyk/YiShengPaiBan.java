/*
 * Shows one doctor's header and that doctor's schedule list, with a tap on the header opening Ysxq
 * for the same doctor. onCreate reads the DoctorBean from the intent, builds a Volley queue and
 * ImageLoader for the photo, fills the name, title and hospital and department texts, then calls
 * GetDoctorSchedule with the doctor's id. The reply goes through onCallBack to handler1, which
 * parses each entry, splits entries whose DayType is "1" into two rows, and binds the adapter.
 * onDestroy stops the Volley queue created in onCreate.
 */
package com.example.xsjyk;

import Adapter.YiShengPaiBanAdapter;

import Bean.DoctorBean;
import Bean.DoctorScheduleBean;

import Comman.BitmapCache;
import Comman.CircleNetworkImage;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class YiShengPaiBan extends Activity implements PublicLinkService.ServiceCallBack{

	private ListView yishengpaibanListView;
	private DoctorBean doctorBean;
	/**
	 * Used only by the header photo; its cache is a BitmapCache.
	 */
	ImageLoader imageLoader;
	/**
	 * Created in onCreate and stopped in onDestroy, so its lifetime matches the activity's.
	 */
	RequestQueue queue;
	/**
	 * Holds the rows shown in the list, after full-day entries have been split.
	 */
	private ArrayList<DoctorScheduleBean> doctorScheduleBeans = new ArrayList<>();
	private YiShengPaiBanAdapter yiShengPaiBanAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		this.setContentView(R.layout.yishengpaiban);
		Intent intent = getIntent();
		// The intent must carry a DoctorBean under this key; without extras getExtras returns null
		// and onCreate throws.
		doctorBean = (DoctorBean)intent.getExtras().getSerializable("DoctorBean");
		queue = Volley.newRequestQueue(YiShengPaiBan.this);//初始化一个请求队列
		imageLoader = new ImageLoader(queue, new BitmapCache());//绑定图片加载器
		CircleNetworkImage docheadImageView = (CircleNetworkImage)findViewById(R.id.yishengpaibandocheadImg);
		String ImagePath = doctorBean.getImgPath();
		// An empty path or the literal text "null" counts as no photo, so the default image is
		// used and no request is made.
		if(ImagePath.equals("")||ImagePath.equals("null")){
			docheadImageView.setDefaultImageResId(R.drawable.doctor);
			docheadImageView.setErrorImageResId(R.drawable.doctor);
		}else{
			// Only getImgPath is checked above; the URL loaded is getImgFullPath.
			docheadImageView.setImageUrl(doctorBean.getImgFullPath(), imageLoader);//赋值Url
		}
		
		TextView docnameTextView = (TextView)findViewById(R.id.paibaidocname);
		TextView doctitleTextView = (TextView)findViewById(R.id.paibaidoctitle);
		TextView hosanddepTextView = (TextView)findViewById(R.id.paibaihosanddep);
		
		docnameTextView.setText(doctorBean.getName());
		doctitleTextView.setText(doctorBean.getTitleText());
		// Hospital and department are joined with two spaces into one line.
		hosanddepTextView.setText(doctorBean.getHospitalName() + "  " + doctorBean.getDepartmentName());
		
		
		findViewById(R.id.yishengpaibanback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yishengpaibanListView = (ListView)findViewById(R.id.yishengpaibanListView);//排班时间列表
		RelativeLayout tempLayout = (RelativeLayout)findViewById(R.id.yishengpaibanToyishengjieshao);
		// This screen stays open under Ysxq, so back returns to the schedule.
		tempLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YiShengPaiBan.this,Ysxq.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("DoctorBean", YiShengPaiBan.this.doctorBean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Runs after the views and listeners are ready.
		GetDoctorSchedule();//获得该医生排班表
	}

	/**
	 * 获取排班表
	 */
	private void GetDoctorSchedule(){
		PublicLinkService linkService = new PublicLinkService();
		linkService.methodNameString = PublicData.serviceURL + "/App/GetDoctorSchedule";
		HashMap<String, String> map = new HashMap<String, String>();
		// The schedule is looked up by the doctor's id, sent as DoctorId.
		map.put("DoctorId", doctorBean.getId());
		linkService.map = map;
		// Tag 1 identifies this reply in handleMessage.
		linkService.tag = 1;
		linkService.LinkPostAppService(this, this, this);
	}

	/**
	 * 绑定数据
	 */
	private void BandAdapter(){
		// The adapter also receives the doctor bean alongside the schedule rows.
		yiShengPaiBanAdapter = new YiShengPaiBanAdapter(YiShengPaiBan.this, doctorScheduleBeans,this,doctorBean);
		yishengpaibanListView.setAdapter(yiShengPaiBanAdapter);
	}
	
	/**
	 * 接收返回数据，交给handler处理
	 */
	@Override
	public void onCallBack(String returnValue, int tag) {
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		// Handing off to handler1 means parsing and binding run on the thread that created the
		// handler, the activity's thread.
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
				// Tag -1 means the call failed and returnValue holds the error text.
				if(tag == -1){
					Toast.makeText(YiShengPaiBan.this, "异常" + returnValue, Toast.LENGTH_LONG).show();
				}else{
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					// A reply that is not a JSON object, or lacks status, error or result, throws
					// here and is caught below.
					JSONObject dataJsonObject = (JSONObject)returnJsonTokener.nextValue();
					String status = dataJsonObject.getString("status");	
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");					
					if(tag == 1){
						//GetDoctorSchedule
						if(status.equals("0")){
							// No return is needed: the rest of the success branch sits in the
							// else, so BandAdapter is skipped and the list stays unbound.
							Toast.makeText(YiShengPaiBan.this, error, Toast.LENGTH_LONG).show();	
						}else{
							// Each element must have Date, DateText, DayType, DoctorId and Id, or
							// getString throws and aborts the whole list.
							JSONArray resultArray = new JSONArray(result);
							for(int i=0;i<resultArray.length();i++){
								JSONObject resultJsonObject = resultArray.getJSONObject(i);
								// This bean is built for every entry but added only when DayType
								// is not "1".
								DoctorScheduleBean doctorScheduleBean = new DoctorScheduleBean();
								doctorScheduleBean.setDate(resultJsonObject.getString("Date"));
								doctorScheduleBean.setDateText(resultJsonObject.getString("DateText"));
								doctorScheduleBean.setDayType(resultJsonObject.getString("DayType"));
								doctorScheduleBean.setDoctorId(resultJsonObject.getString("DoctorId"));
								doctorScheduleBean.setId(resultJsonObject.getString("Id"));
								
								// A full-day entry becomes two rows with the same Id, date and
								// doctor; for entries with DayType "1" then "2", the list gets
								// three rows with DayType "2", "3", "2".
								if(resultJsonObject.getString("DayType").equals("1")){
									//全天，拆分为上午和下午两条
									DoctorScheduleBean upDoctorScheduleBean = new DoctorScheduleBean();
									upDoctorScheduleBean.setDate(resultJsonObject.getString("Date"));
									upDoctorScheduleBean.setDateText(resultJsonObject.getString("DateText"));
									upDoctorScheduleBean.setDayType("2");
									upDoctorScheduleBean.setDoctorId(resultJsonObject.getString("DoctorId"));
									upDoctorScheduleBean.setId(resultJsonObject.getString("Id"));
									doctorScheduleBeans.add(upDoctorScheduleBean);
									
									DoctorScheduleBean downDoctorScheduleBean = new DoctorScheduleBean();
									downDoctorScheduleBean.setDate(resultJsonObject.getString("Date"));
									downDoctorScheduleBean.setDateText(resultJsonObject.getString("DateText"));
									downDoctorScheduleBean.setDayType("3");
									downDoctorScheduleBean.setDoctorId(resultJsonObject.getString("DoctorId"));
									downDoctorScheduleBean.setId(resultJsonObject.getString("Id"));
									doctorScheduleBeans.add(downDoctorScheduleBean);
								}else{
									doctorScheduleBeans.add(doctorScheduleBean);
								}
							}
							// Binding happens only after a successful parse; an empty array binds
							// an empty list.
							BandAdapter();
						}
					}
				}
			} catch (Exception e) {
				// Parsing or binding errors are shown as a toast with the exception message.
				Toast.makeText(YiShengPaiBan.this, "异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further image requests are handled after the screen
		// is gone.
		queue.stop();
	}
}
