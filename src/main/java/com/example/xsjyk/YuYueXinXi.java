/*
 * Collects patient details to book one doctor's schedule slot, then submits the booking and moves
 * to the confirmation screen. onCreate reads the DoctorBean and MyOrderBean extras and fills the
 * read-only slot fields from them. It also attaches watchers that trim the mobile, age and name
 * inputs as they are typed. The submit button checks that the three inputs are non-empty and calls
 * BookingRegistration, which posts a form through PublicLinkService with this activity as the
 * callback. onCallBack hands the reply to handler1, which parses it and, on success, opens
 * YuYueGuaHaoTiJiao with an order built from the reply.
 */
package com.example.xsjyk;

import Bean.DoctorBean;
import Bean.MyOrderBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class YuYueXinXi extends Activity implements PublicLinkService.ServiceCallBack {
	/**
	 * Supplies the slot's date text and DayType. The handler builds a separate order from the
	 * reply rather than updating this one.
	 */
	private MyOrderBean myOrderBean;
	/**
	 * Source of the hospital, department and doctor names shown here and of the ids sent in the
	 * request.
	 */
	private DoctorBean doctorBean;
	private EditText yuyuePatientName,yuyueMobile, yuyuePatientAge;
	/**
	 * Sent as the Sex form value. The two gender buttons switch it between "1" and "2".
	 */
	private String Sex = "1";//默认性别为男
	private String sexTextString="男";
	private Button yuyuexinximan,yuyuexinxiwoman;
	private TextView yuyuedocName,yuyuehosName,yuyueDep,yuyueDate,yuyueWeek,yuyueAmorPm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.yuyuexinxi);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		doctorBean=(DoctorBean)bundle.getSerializable("DoctorBean");
		myOrderBean=(MyOrderBean)bundle.getSerializable("MyOrderBean");
		
		yuyuexinximan=(Button)findViewById(R.id.yuyuexinximan);
		yuyuexinxiwoman=(Button)findViewById(R.id.yuyuexinxiwoman);
		yuyueMobile=(EditText)findViewById(R.id.yuyueMobile);
		yuyuePatientAge=(EditText)findViewById(R.id.yuyuePatientAge);
		yuyuePatientName=(EditText)findViewById(R.id.yuyuePatientName);
		yuyueWeek=(TextView)findViewById(R.id.yuyueWeek);
		yuyueAmorPm=(TextView)findViewById(R.id.yuyueAmorPm);
		yuyuehosName=(TextView)findViewById(R.id.yuyuehosName);
		yuyuedocName=(TextView)findViewById(R.id.yuyuedocName);
		yuyueDep=(TextView)findViewById(R.id.yuyueDep);
		yuyueDate=(TextView)findViewById(R.id.yuyueDate);
		yuyuehosName.setText(doctorBean.getHospitalName());
		yuyuedocName.setText(doctorBean.getName());
		yuyueDep.setText(doctorBean.getDepartmentName());
		// The weekday label is derived by PublicData.returnWeekfromDate from the same date text
		// that yuyueDate shows and that the request later sends.
		String weekString = PublicData.returnWeekfromDate(myOrderBean.getScheduleDateText());
		// Codes "1", "2" and "3" pick a whole-day, morning or afternoon label. Any other code
		// leaves the label empty.
		String DayTypeText="";
		if (myOrderBean.getDayType().equals("1")) {
			DayTypeText="全天";
		}
		if (myOrderBean.getDayType().equals("2")) {
			DayTypeText = "上午";
		}
		if (myOrderBean.getDayType().equals("3")) {
			DayTypeText ="下午";
		}
		yuyueDate.setText(myOrderBean.getScheduleDateText());
		yuyueWeek.setText(weekString);
		yuyueAmorPm.setText(DayTypeText);
		yuyueMobile.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String mobileString = yuyueMobile.getText().toString();
					// Caps the number at 15 characters by dropping the last character, not
					// necessarily the one just typed. setText re-enters this watcher, so a pasted
					// 18-character number is cut one step at a time (18, 17, 16, 15) until the
					// check stops.
					if (mobileString.length() > 15) {
						yuyueMobile
								.setText(mobileString.substring(0, mobileString.length() - 1));
						PublicData.setSelection(yuyueMobile);
					}
				}
			});
		yuyuePatientAge.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						try {
							// This runs on every change, including the one made by the setText
							// below, so an out-of-range value keeps shortening until it is in
							// range or empty. Example: "45" plus a typed "6" gives 456, which is
							// over 99, so it becomes "45". Since the last character is dropped,
							// typing 5 in front of "10" gives "510", which becomes "51". A lone
							// "0" is rejected and becomes empty.
							int age = Integer.parseInt(yuyuePatientAge.getText().toString());
							if (age <= 0 || age > 99) {
								Toast.makeText(YuYueXinXi.this, "年龄必须在0~99之间", Toast.LENGTH_SHORT).show();
								yuyuePatientAge.setText(yuyuePatientAge.getText().toString().substring(0, yuyuePatientAge.getText().toString().length()-1));
								PublicData.setSelection(yuyuePatientAge);
							}
						} catch (Exception e) {
							// 这里为什么要try, 因为删除EditText的text时, 会进时到这里, 因为不能转换int, 要try catch一下
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
		yuyuePatientName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String nameString = yuyuePatientName.getText().toString();
				// A failing check drops every non-Chinese character, wherever it sits; setText
				// re-runs this watcher, which then accepts the text.
				if (!PublicData.checkNameChese(nameString)) {
					Toast.makeText(YuYueXinXi.this,"名字仅支持汉字！", Toast.LENGTH_SHORT).show();
					yuyuePatientName
							.setText(PublicData.removeNotChinese(nameString));
					PublicData.setSelection(yuyuePatientName);
				}
			}
		});
		
		yuyuexinximan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the background resources mark the choice on screen. Sex is the value that
				// reaches the request.
				yuyuexinximan.setBackgroundResource(R.drawable.jxselect);
				yuyuexinxiwoman.setBackgroundResource(R.drawable.jxnoselect);
				Sex = "1";
				sexTextString="男";
			}
		});
		
		yuyuexinxiwoman.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yuyuexinximan.setBackgroundResource(R.drawable.jxnoselect);
				yuyuexinxiwoman.setBackgroundResource(R.drawable.jxselect);
				Sex = "2";
				sexTextString="女";
				
			}
		});
		findViewById(R.id.yuyuexinxiback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YuYueXinXi.this.finish();
			}
		});
		findViewById(R.id.yuyuexinxitijiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in the order name, age, mobile and stop at the first empty field with
				// its own toast. Content rules are left to the watchers, so a short mobile number
				// still passes.
				if(yuyuePatientName.getText().toString().equals("")){
					Toast.makeText(YuYueXinXi.this, "请输入患者姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				if(yuyuePatientAge.getText().toString().equals("")){
					Toast.makeText(YuYueXinXi.this, "请输入患者年龄", Toast.LENGTH_SHORT).show();
					return;
				}
				if(yuyueMobile.getText().toString().equals("")){
					Toast.makeText(YuYueXinXi.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				BookingRegistration();
			}

		});
	}
	
	/**
	 * Builds the booking POST. BookingId and Describe are sent empty, Status is "1" and
	 * BookingType is "2". Mobile comes from the mobile field. ScheduleDate is the text shown in
	 * yuyueDate.
	 */
	private void BookingRegistration() {
		// The form needs PublicData.userDataBean to be set for the UserId, and needs doctorBean
		// and myOrderBean from the extras.
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL + "/app/BookingRegistration";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserId", PublicData.userDataBean.getId());
		map.put("BookingId", "");
		map.put("Status", "1");
		map.put("Mobile", yuyueMobile.getText().toString());
		map.put("Sex", Sex);
		map.put("Name", yuyuePatientName.getText().toString());
		map.put("Age", yuyuePatientAge.getText().toString());
		map.put("BookingType", "2");
		map.put("Describe", "");
		map.put("HospitalId", doctorBean.getHospitalId());
		map.put("DepartmentId", doctorBean.getDepartmentId());
		map.put("DoctorId", doctorBean.getId());
		map.put("ScheduleDate", yuyueDate.getText().toString());
		map.put("DayType", myOrderBean.getDayType());
		publicLinkService.map = map;
		// Tag 1 returns with the reply through onCallBack. handler1 treats only tag 1 as a booking
		// reply.
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, this, YuYueXinXi.this);
	}


	@Override
	public void onCallBack(String returnValue, int tag) {
		// Relays the reply as a Message (obj is the text, what is the tag). Parsing, toasts and
		// startActivity then run on the thread that created handler1, which for an Activity field
		// is the main thread, whichever thread calls this.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String objString = (String) msg.obj;
				// Tag -1 carries error text rather than JSON and is shown as-is. Any other tag
				// must be a JSON object with status, error and result keys. A missing key, a
				// non-object reply or a parse failure throws and ends in the catch below.
				if (tag == -1) {
					Toast.makeText(YuYueXinXi.this, "异常:" + objString, Toast.LENGTH_LONG).show();
				} else {
					JSONTokener objJsonTokener = new JSONTokener(objString);
					JSONObject objJsonObject = (JSONObject) objJsonTokener.nextValue();
					String status = objJsonObject.getString("status");
					String error = objJsonObject.getString("error");
					String result = objJsonObject.getString("result");
					if (tag == 1) {
						if (status.equals("1")) {
							// getString turns result into text whether it arrived as a nested
							// object or as a string holding JSON, so it is parsed a second time
							// here. Every key read below must be present, or getString throws and
							// the outer catch shows the message.
							JSONTokener resultJsonTokener = new JSONTokener(result);
							JSONObject resultJsonObject = (JSONObject) resultJsonTokener
									.nextValue();
							// This local order shadows the field, so the slot order from the
							// extras stays unchanged. CreateTime is the only value reformatted,
							// through PublicData.FormatTimeHasDateField.
							MyOrderBean myOrderBean=new MyOrderBean();
							myOrderBean.setAge(resultJsonObject.getString("Age"));
							myOrderBean.setBookingId(resultJsonObject.getString("BookingId"));
							myOrderBean.setBookingType(resultJsonObject.getString("BookingType"));
							myOrderBean.setCancelReason(resultJsonObject.getString("CancelReason"));
							myOrderBean.setCreateTime(PublicData.FormatTimeHasDateField(resultJsonObject.getString("CreateTime")));
							myOrderBean.setDayType(resultJsonObject.getString("DayType"));
							myOrderBean.setDescribe(resultJsonObject.getString("Describe"));
							myOrderBean.setDoctor(resultJsonObject.getString("Doctor"));
							myOrderBean.setHospital(resultJsonObject.getString("Hospital"));
							myOrderBean.setHospitalDepartment(resultJsonObject.getString("HospitalDepartment"));
							myOrderBean.setId(resultJsonObject.getString("Id"));
							myOrderBean.setLastModifyBy(resultJsonObject.getString("LastModifyBy"));
							myOrderBean.setLastModifyTime(resultJsonObject.getString("LastModifyTime"));
							myOrderBean.setLastModifyTimeText(resultJsonObject.getString("LastModifyTimeText"));
							myOrderBean.setMobile(resultJsonObject.getString("Mobile"));
							myOrderBean.setPatientName(resultJsonObject.getString("PatientName"));
							myOrderBean.setScheduleDate(resultJsonObject.getString("ScheduleDate"));
							myOrderBean.setSex(resultJsonObject.getString("Sex"));
							myOrderBean.setSexText(resultJsonObject.getString("SexText"));
							myOrderBean.setSource(resultJsonObject.getString("Source"));
							myOrderBean.setStatus(resultJsonObject.getString("Status"));
							myOrderBean.setUserId(resultJsonObject.getString("UserId"));
							myOrderBean.setNickName(resultJsonObject.getString("nickName"));
							myOrderBean.setHospitalName(resultJsonObject.getString("HospitalName"));
							myOrderBean.setDepartmentName(resultJsonObject.getString("DepartmentName"));
							myOrderBean.setDoctorName(resultJsonObject.getString("DoctorName"));
							myOrderBean.setTotalCount(resultJsonObject.getString("TotalCount"));
							myOrderBean.setScheduleDateText(resultJsonObject.getString("ScheduleDateText"));
							
							// Because this form finishes right after starting the confirmation
							// screen, going back from that screen does not return here.
							Intent intent=new Intent(YuYueXinXi.this,YuYueGuaHaoTiJiao.class);
							Bundle bundle=new Bundle();
							bundle.putSerializable("MyOrderBean", myOrderBean);
							intent.putExtras(bundle);
							startActivity(intent);
							YuYueXinXi.this.finish();
						} else {
							// Any status other than "1" shows the server's error text appended to
							// the failure message.
							Toast.makeText(YuYueXinXi.this, "预约失败" + error, Toast.LENGTH_LONG).show();
						}
					}
				}
			} catch (Exception ex) {
				Toast.makeText(YuYueXinXi.this, "异常" + ex.getMessage(), Toast.LENGTH_LONG)
				.show();
			}
		}
	};


}
