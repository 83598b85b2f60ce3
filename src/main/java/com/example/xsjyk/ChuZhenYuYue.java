/*
 * Collects a booking form (hospital, patient name, sex, age, phone, date, description) and submits
 * it to the app server. onCreate wires the input checks and then requests the hospital list. Both
 * server replies arrive through onCallBack and are handled in handler1, told apart by tag: 1 fills
 * allArrayList, which the hospital sheet shows, and 2 carries the created booking. Choosing a
 * hospital in the sheet sets currentHosBean, which BookingRegistration needs. A successful booking
 * opens YuYueGuaHaoTiJiao with the returned order and closes this screen.
 */
package com.example.xsjyk;

import ActionSheet.SelectHos_ActionSheet;

import Bean.HosBean;
import Bean.MyOrderBean;

import Comman.ChangeBirthDialog;
import Comman.OnActionSheetSelected;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChuZhenYuYue extends Activity implements OnActionSheetSelected,DialogInterface.OnCancelListener,PublicLinkService.ServiceCallBack {

	private TextView chuzhencurrenthos;
	/**
	 * Filled only by the tag-1 reply and handed to the hospital sheet, so the sheet shows an empty
	 * list if opened before that reply arrives.
	 */
	private ArrayList<HosBean> allArrayList = new ArrayList<HosBean>();
	/**
	 * Stays null until the sheet reports a choice through onClick(int); BookingRegistration reads
	 * its id.
	 */
	private HosBean currentHosBean;
	private TextView chuzhenyuyuedate;
	private EditText chuzhenyuyueMobileNumber,chuzhenyuyueDescribe,chuzhenyuyuePatientName;
	private RelativeLayout chuzhenyuyueDate;
	private EditText yuyueAge;
	/**
	 * Sent as the "Sex" parameter: "1" for the man button and "2" for the woman button, defaulting
	 * to "1" to match the initial selection.
	 */
	private String Sex = "1";
	private String sexTextString = "男";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(this.getWindow(), this);
		setContentView(R.layout.chuzhenyuyue);
		
		chuzhenyuyueMobileNumber = (EditText) findViewById(R.id.chuzhenyuyueMobileNumber);
		chuzhenyuyuedate = (TextView) findViewById(R.id.chuzhenyuyuedate);
		chuzhenyuyueDescribe = (EditText) findViewById(R.id.chuzhenyuyueDescribe);
		chuzhenyuyueDate = (RelativeLayout) findViewById(R.id.chuzhenyuyueDate);
		yuyueAge = (EditText) findViewById(R.id.yuyueAge);
		chuzhencurrenthos = (TextView) findViewById(R.id.chuzhencurrenthos);		
		chuzhenyuyuePatientName = (EditText) findViewById(R.id.chuzhenyuyuePatientName);
		/**
		 * 监听文字框
		 */
		chuzhenyuyuePatientName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This check removes every non-Chinese character, wherever it sits. setText
				// fires this watcher again, so the shorter text is checked again.
				String nameString = chuzhenyuyuePatientName.getText().toString();
				if (!PublicData.checkNameChese(nameString)) {
					Toast.makeText(ChuZhenYuYue.this, "名字仅支持汉字！", Toast.LENGTH_SHORT).show();
					chuzhenyuyuePatientName.setText(PublicData.removeNotChinese(nameString));  
					PublicData.setSelection(chuzhenyuyuePatientName); 
				}
				// Cuts one character per pass: pasting 12 characters trims to 11, the re-fired
				// watcher trims to 10, and then the check stops.
				if (nameString.length() > 10) {
					chuzhenyuyuePatientName.setText(nameString.substring(0,nameString.length()- 1));  
					PublicData.setSelection(chuzhenyuyuePatientName); 
				}				
			}
		});
		/**
		 * 选择日期
		 */
		chuzhenyuyueDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(ChuZhenYuYue.this);
				// Relies on the field holding "year-month-day" text, which onCreate guarantees by
				// filling in today's date before any click is possible.
				String[] tempsStrings = chuzhenyuyuedate.getText().toString().split("-");
				int year = Integer.parseInt(tempsStrings[0]);
				int month = Integer.parseInt(tempsStrings[1]);
				int day = Integer.parseInt(tempsStrings[2]);
				mChangeBirthDialog.setDate(year, month, day);
				mChangeBirthDialog.show();
				mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
					@Override
					public void onClick(String year, String month, String day) {
						String getdateString = new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString();
						Calendar c = Calendar.getInstance();
			            int tempyear = c.get(Calendar.YEAR);
			            // Calendar.MONTH counts from 0, so the ninth month reads as 8 and becomes
			            // 9 here.
			            int tempmonth = c.get(Calendar.MONTH)+1;
			            int tempday = c.get(Calendar.DATE);
			            String todayString = new StringBuilder().append(tempyear).append("-").append(tempmonth).append("-").append(tempday).toString();
			            // Today and the picked date are both built as "y-m-d" strings and
			            // converted the same way, so picking today compares equal, is not before,
			            // and is accepted; an earlier date resets the field to today.
			            Date today = PublicData.StringToDate(todayString);
						Date selectDate = PublicData.StringToDate(getdateString);
						if (selectDate.before(today)) {
							Toast.makeText(ChuZhenYuYue.this, "选择日期必须大于等于今天", Toast.LENGTH_SHORT).show();
							chuzhenyuyuedate.setText(todayString);
						}else {
							chuzhenyuyuedate.setText(getdateString);
						}
					}
				});
			}
		});
		/**
		 * 监听文字框
		 */
		yuyueAge.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Empty or non-numeric text throws and is swallowed by the catch, so the field
					// can be cleared without a warning.
					int age = Integer.parseInt(yuyueAge.getText().toString());
					// Typing "100" gives 100, which is trimmed back to "10"; typing "0" is trimmed
					// to "", and the re-fired callback then fails to parse and does nothing.
					if (age <= 0 || age > 99) {
						Toast.makeText(ChuZhenYuYue.this, "年龄必须在0~99之间", Toast.LENGTH_SHORT).show();
						yuyueAge.setText(yuyueAge.getText().toString().substring(0, yuyueAge.getText().toString().length() -1));
						PublicData.setSelection(yuyueAge); 
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		/**
		 * 返回
		 */
		findViewById(R.id.chuzhenyuyueback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChuZhenYuYue.this.finish();
			}
		});
		/**
		 * 提交
		 */
		findViewById(R.id.chuzhenyuyuetijiao).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order and only the first empty field is reported. The hospital
				// text is set in onClick(int) together with currentHosBean, so passing this check
				// normally means a hospital has been chosen.
				if (chuzhencurrenthos.getText().toString().equals("")) {
					Toast.makeText(ChuZhenYuYue.this, "请选择预约医院", Toast.LENGTH_SHORT).show();
				}else if (chuzhenyuyuePatientName.getText().toString().equals("")) {
					Toast.makeText(ChuZhenYuYue.this, "请输入患者姓名", Toast.LENGTH_SHORT).show();
				}else if (yuyueAge.getText().toString().equals("")) {
					Toast.makeText(ChuZhenYuYue.this, "请输入患者年龄", Toast.LENGTH_SHORT).show();
				}else if (chuzhenyuyueMobileNumber.getText().toString().equals("")) {
					Toast.makeText(ChuZhenYuYue.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				}else if (chuzhenyuyueDescribe.getText().toString().equals("")) {
					Toast.makeText(ChuZhenYuYue.this, "请输入病情描述", Toast.LENGTH_SHORT).show();
				}else {
					BookingRegistration();
				}
			}
		});
		/**
		 * 选择医院
		 */
		findViewById(R.id.chuzhenyuyuehosLayout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The activity is passed as the selection, cancel and service listeners. The sheet
				// reports a choice back through onClick(int).
				SelectHos_ActionSheet.showSheet(ChuZhenYuYue.this, ChuZhenYuYue.this, 
						ChuZhenYuYue.this, ChuZhenYuYue.this, allArrayList);
			}
		});
		/**
		 * 选择性别
		 */
		final Button chuzhenMan = (Button) findViewById(R.id.chuzhenMan);
		final Button chuzhenWoman = (Button) findViewById(R.id.chuzhenWoman);
		chuzhenMan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chuzhenMan.setBackgroundResource(R.drawable.jxselect);
				chuzhenWoman.setBackgroundResource(R.drawable.jxnoselect);
				Sex = "1";
				sexTextString = "男";
			}
		});
		chuzhenWoman.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chuzhenMan.setBackgroundResource(R.drawable.jxnoselect);
				chuzhenWoman.setBackgroundResource(R.drawable.jxselect);
				Sex = "2";
				sexTextString = "女";
			}
		});
		// Runs once per creation. Each reply appends to allArrayList, which is never cleared here.
		GetHosDataList();
		/**
		 * 设置默认日期
		 */
		final  Calendar c = Calendar.getInstance(); 
        int tempyear = c.get(Calendar.YEAR);
        int tempmonth = c.get(Calendar.MONTH)+1;
        int tempday = c.get(Calendar.DATE);
        chuzhenyuyuedate.setText(new StringBuilder().append(tempyear).append("-").append(tempmonth).append("-").append(tempday).toString());
	}

	@Override
	public void onClick(int whichButton) {
		// Only button 0 counts as a choice; the chosen hospital is read from the sheet's static
		// currentHosBean rather than passed in.
		if (whichButton == 0) {
			currentHosBean = SelectHos_ActionSheet.currentHosBean;
			chuzhencurrenthos.setText(currentHosBean.getName());
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	/**
	 * 获取医院列表
	 */
	private void GetHosDataList() {
		// Tag 1 marks the reply for handler1 as the hospital list; no parameters are sent.
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL + "/app/gethosdatalist";
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, this, this);
	}
	/**
	 * 预约挂号
	 */
	private void BookingRegistration() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL + "/app/BookingRegistration";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserId", PublicData.userDataBean.getId());
		map.put("BookingId", "");
		map.put("Status", "1");
		map.put("Mobile", chuzhenyuyueMobileNumber.getText().toString());
		map.put("Sex", Sex);
		map.put("Name", chuzhenyuyuePatientName.getText().toString());
		map.put("Age", yuyueAge.getText().toString());
		map.put("BookingType", "1");
		map.put("Describe", chuzhenyuyueDescribe.getText().toString());
		// Needs currentHosBean to be set, which the submit checks make likely by requiring the
		// hospital text first.
		map.put("HospitalId", currentHosBean.getId());
		map.put("DepartmentId", "");
		map.put("DoctorId", "");
		// Sends the date exactly as displayed, in unpadded "y-m-d" form.
		map.put("ScheduleDate", chuzhenyuyuedate.getText().toString());
		map.put("DayType", "");
		publicLinkService.map = map;
		publicLinkService.tag = 2;
		publicLinkService.LinkPostAppService(this, this, this);
	}
	@Override
	public void onCallBack(String returnValue, int tag) {
		// Forwards the raw reply and its tag to handler1, so parsing, Toasts and screen changes
		// run on the thread that created the activity.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String objString = (String) msg.obj;
				if (tag == -1) {
					Toast.makeText(ChuZhenYuYue.this, "异常:" + objString, Toast.LENGTH_LONG).show();
				}else {
					JSONTokener objJsonTokener = new JSONTokener(objString);
					JSONObject objJsonObject = (JSONObject) objJsonTokener.nextValue();
					String status = objJsonObject.getString("status");
					String error = objJsonObject.getString("error");
					String result = objJsonObject.getString("result");
					if (tag == 1) { //获取医院列表
						if (status.equals("1")) {
							// Here "result" is itself a JSON array string. Each element becomes
							// one HosBean, and each listed key must be present or the whole parse
							// stops at that element, keeping the hospitals already added.
							JSONArray jsonArray = new JSONArray(result);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								HosBean hosBean = new HosBean();
								hosBean.setId(jsonObject.getString("Id"));
								hosBean.setName(jsonObject.getString("Name"));
								hosBean.setRegion(jsonObject.getString("Region"));
								hosBean.setRegionText(jsonObject.getString("RegionText"));
								hosBean.setPhone(jsonObject.getString("Phone"));
								hosBean.setStatus(jsonObject.getString("Status"));
								hosBean.setStatusText(jsonObject.getString("StatusText"));
								hosBean.setAddress(jsonObject.getString("Address"));
								hosBean.setIntroduce(jsonObject.getString("Introduce"));
								hosBean.setImgPath(jsonObject.getString("ImgPath"));
								hosBean.setLastModifyById(jsonObject.getString("LastModifyById"));
								hosBean.setAccountName(jsonObject.getString("AccountName"));
								hosBean.setLastModifyTime(jsonObject.getString("LastModifyTime"));
								hosBean.setTotalCount(jsonObject.getString("TotalCount"));
								hosBean.setLinkURL(jsonObject.getString("LinkURL"));
								hosBean.setLongitude(jsonObject.getString("Longitude"));
								hosBean.setLatitude(jsonObject.getString("Latitude"));
								hosBean.setImgFullPath(jsonObject.getString("ImgFullPath"));
								allArrayList.add(hosBean);
							}
						}else {
							Toast.makeText(ChuZhenYuYue.this, error, Toast.LENGTH_LONG).show();
						}
					}
					if (tag == 2) {//预约挂号
						if (status.equals("1")) {
							// For a booking, "result" is a JSON object string whose fields are
							// copied into MyOrderBean; CreateTime is reformatted through
							// PublicData before storing.
							JSONObject resultJsonObject = (JSONObject) new JSONTokener(result).nextValue();
							MyOrderBean myOrderBean = new MyOrderBean();
							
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
							
							Intent intent = new Intent(ChuZhenYuYue.this,YuYueGuaHaoTiJiao.class);
							Bundle bundle = new Bundle();
							// The next screen reads the order from the extras under the key
							// "MyOrderBean", so this key and the bean's Serializable form must
							// match what it expects.
							bundle.putSerializable("MyOrderBean", myOrderBean);
							intent.putExtras(bundle);
							startActivity(intent);
							// Finishing after starting the next screen removes the form from the
							// back stack, so pressing back does not return to a submitted form.
							finish();
						}else {
							Toast.makeText(ChuZhenYuYue.this, "预约失败" + error, Toast.LENGTH_LONG).show();
						}
					}
				}
			} catch (Exception e) {
				Toast.makeText(ChuZhenYuYue.this, "异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		};
	};
}
