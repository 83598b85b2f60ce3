/*
 * Shows the current user's medical records in a list and switches between a list layout and an
 * empty layout. On every resume it reloads records cached as JSON in shared preferences, keeps
 * those whose user id matches PublicData.userDataBean, and binds them through BandAdapter. For the
 * network path, a request is posted through PublicLinkService, and the reply comes back via
 * onCallBack to handler1. handler1 and LinshiBandBingliData both parse patient info, visit logs,
 * diagnoses and advice into the bean fields, then build one record per visit by matching VisitId
 * to the visit's Id. Both query buttons open ChaXunBingLi.
 */
package com.example.xsjyk;

import Adapter.MedicalRecordAllDetailAdapter;

import Bean.DoctorAdviceBean;
import Bean.DoctorDiagnosisBean;
import Bean.MedicalRecordAllDetailBean;
import Bean.PatientInfoBean;
import Bean.VisitLogBean;

import Comman.JsonUtil;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own PublicLinkService callback, so replies to requests it starts come back through
 * onCallBack.
 */
@SuppressLint("CutPasteId")
public class MyMedicalRecord extends Activity implements PublicLinkService.ServiceCallBack {
	/**
	 * Replaced by a new object on each successful parse, and shared by every record built from
	 * that reply.
	 */
	public PatientInfoBean PatientInfoBean = new PatientInfoBean();
	/**
	 * Each list is cleared just before it is refilled, so it holds only the items of the latest
	 * parsed reply; the join loops read them straight after.
	 */
	public ArrayList<DoctorAdviceBean> DoctorAdviceBeans = new ArrayList<DoctorAdviceBean>();
	public ArrayList<VisitLogBean> VisitLogBeans = new ArrayList<VisitLogBean>();
	public ArrayList<DoctorDiagnosisBean> DoctorDiagnosisBeans = new ArrayList<DoctorDiagnosisBean>();
	private LinearLayout hasbingliLayout;
	private LinearLayout emptyLayout;// 无数据布局
	private ListView medicalrecordListView;
	private MedicalRecordAllDetailAdapter medicalRecordAllDetailAdapter;

	/**
	 * Records currently bound to the list view. It is cleared only in onResume, and the parse
	 * paths append to it.
	 */
	private ArrayList<MedicalRecordAllDetailBean> medicalRecordAllDetailBeans = new ArrayList<MedicalRecordAllDetailBean>();
	private SharedPreferences binglidataPreferences;
	private Button medicselect;// 查询

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		PublicData.setTranslucentStatus(getWindow(), MyMedicalRecord.this);
		setContentView(R.layout.mymedicalrecord);
		// Views are looked up once here; onResume, handler1 and LinshiBandBingliData all use them,
		// and they run only after onCreate has set the content view.
		hasbingliLayout = (LinearLayout) findViewById(R.id.medichasbingliLayout);
		emptyLayout = (LinearLayout) findViewById(R.id.medicemptyLayout);
		medicselect = (Button) findViewById(R.id.medicselect);
		medicselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyMedicalRecord.this,
						ChaXunBingLi.class);
				startActivity(intent);
			}
		});
		// The back button and the hardware back key in onKeyDown both close through
		// PublicData.Finish.
		findViewById(R.id.wdblback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PublicData.Finish(MyMedicalRecord.this);
			}
		});
		medicalrecordListView = (ListView) findViewById(R.id.medicalrecordlistview);
		// A second entry point to the same query screen as medicselect.
		findViewById(R.id.mymedicalselect).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(MyMedicalRecord.this,
								ChaXunBingLi.class);
						startActivity(intent);
					}
				});
	}

	/**
	 * Posts form fields hospital, patient and num to serviceURL plus /app/GetMedicalHistory. The
	 * reply comes back through onCallBack with the tag set below.
	 */
	private void GetMedicalHistory() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/GetMedicalHistory";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hospital", "测试诊所");
		map.put("patient", "张三");
		map.put("num", "0000000000000000000000000000");
		publicLinkService.map = map;
		// Tag 1 is the value handler1 checks before parsing a reply as history data.
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, this, MyMedicalRecord.this);

	}

	/**
	 * Created as a field while the activity is built, so it is bound to that thread's looper and
	 * can update views and show toasts.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				// The tag from onCallBack. A value of -1 means the request failed, and obj then
				// holds the error text instead of JSON.
				int tag = msg.what;

				String returnValue = (String) msg.obj;
				if (tag == -1) {
					Toast.makeText(MyMedicalRecord.this, "异常" + returnValue,
							Toast.LENGTH_LONG).show();
				} else {
					// Every non-failure reply must be a JSON object with status, error and result.
					// getString throws if any of them is missing, and the catch below reports that
					// as a toast.
					JSONTokener jTokener = new JSONTokener(returnValue);
					JSONObject jo = (JSONObject) jTokener.nextValue();
					String status = jo.getString("status");
					String error = jo.getString("error");
					String result = jo.getString("result");
					// Only tag 1 re-parses. Any other tag goes straight to the join below and uses
					// the beans left from the previous parse.
					if (tag == 1) {
						// Status "1" means success. Any other status shows the server's error text
						// and returns without touching the list or the layouts.
						if (status.equals("1")) {
							// result is itself a JSON string whose four members are JSON strings
							// too, so each level is tokenized again.
							JSONObject jsonObject = (JSONObject) new JSONTokener(
									result).nextValue();
							String PatientInfo = jsonObject
									.getString("PatientInfo");
							String VisitLog = jsonObject.getString("VisitLog");
							String DoctorDiagnosis = jsonObject
									.getString("DoctorDiagnosis");
							String DoctorAdvice = jsonObject
									.getString("DoctorAdvice");
							JSONObject patientObject = (JSONObject) new JSONTokener(
									PatientInfo).nextValue();
							PatientInfoBean tempPatientInfoBean = new PatientInfoBean();
							tempPatientInfoBean.setAge(patientObject
									.getString("Age"));
							tempPatientInfoBean.setId(patientObject.getString("Id"));
							tempPatientInfoBean.setIdentityCard(patientObject
									.getString("IdentityCard"));
							tempPatientInfoBean.setInsuranceNum(patientObject
									.getString("InsuranceNum"));
							tempPatientInfoBean.setIsHealthInsurance(patientObject
									.getString("IsHealthInsurance"));
							tempPatientInfoBean.setMobile(patientObject
									.getString("Mobile"));
							tempPatientInfoBean.setName(patientObject
									.getString("Name"));
							tempPatientInfoBean.setRegion(patientObject
									.getString("Region"));
							tempPatientInfoBean.setSex(patientObject
									.getString("Sex"));
							// Sex "1" maps to 男; "0", "2", an empty string or anything else maps
							// to 女.
							if (patientObject.getString("Sex").equals("1")) {
								tempPatientInfoBean.setSexValue("男");
							} else {
								tempPatientInfoBean.setSexValue("女");
							}
							PatientInfoBean = tempPatientInfoBean;
							// Clearing here keeps items from an earlier reply out of this reply's
							// join.
							VisitLogBeans.clear();
							JSONArray vlArray = new JSONArray(VisitLog);
							for (int i = 0; i < vlArray.length(); i++) {
								JSONObject tempJsonObject = vlArray
										.getJSONObject(i);
								VisitLogBean tempLogBean = new VisitLogBean();
								tempLogBean.setDempartment(tempJsonObject
										.getString("Dempartment"));
								tempLogBean.setDoctor(tempJsonObject
										.getString("Doctor"));
								tempLogBean.setHospital(tempJsonObject
										.getString("Hospital"));
								tempLogBean.setId(tempJsonObject.getString("Id"));
								tempLogBean.setNum(tempJsonObject
										.getString("Num"));
								tempLogBean.setPatientId(tempJsonObject
										.getString("PatientId"));
								tempLogBean.setType(tempJsonObject
										.getString("Type"));
								tempLogBean.setVisitTime(tempJsonObject
										.getString("VisitTime"));
								// Stores a display form produced by PublicData.FormatTime from
								// VisitTimeStamp, and also keeps the raw stamp.
								tempLogBean.setVisitTimeFormat(PublicData
										.FormatTime(tempJsonObject
												.getString("VisitTimeStamp")));
								tempLogBean.setVisitTimeStamp(tempJsonObject
										.getString("VisitTimeStamp"));
								VisitLogBeans.add(tempLogBean);
							}
							DoctorDiagnosisBeans.clear();
							JSONArray doctorArray = new JSONArray(
									DoctorDiagnosis);
							for (int i = 0; i < doctorArray.length(); i++) {
								JSONObject ttjsonObject = doctorArray
										.getJSONObject(i);
								DoctorDiagnosisBean tempdoDiagnosisBean = new DoctorDiagnosisBean();
								tempdoDiagnosisBean.setDiagnosisInfo(ttjsonObject
										.getString("DiagnosisInfo"));
								tempdoDiagnosisBean.setId(ttjsonObject
										.getString("Id"));
								tempdoDiagnosisBean.setType(ttjsonObject
										.getString("Type"));
								tempdoDiagnosisBean.setVisitId(ttjsonObject
										.getString("VisitId"));
								DoctorDiagnosisBeans.add(tempdoDiagnosisBean);
							}
							DoctorAdviceBeans.clear();
							JSONArray doctaaArray = new JSONArray(DoctorAdvice);
							for (int i = 0; i < doctaaArray.length(); i++) {
								JSONObject jsontempJsonObject = doctaaArray
										.getJSONObject(i);
								DoctorAdviceBean tempdoctorAdviceBean = new DoctorAdviceBean();
								tempdoctorAdviceBean
										.setAdviceName(jsontempJsonObject
												.getString("AdviceName"));
								tempdoctorAdviceBean
										.setApproach(jsontempJsonObject
												.getString("Approach"));
								tempdoctorAdviceBean
										.setFrequency(jsontempJsonObject
												.getString("Frequency"));
								tempdoctorAdviceBean.setId(jsontempJsonObject
										.getString("Id"));
								tempdoctorAdviceBean.setRecDate(jsontempJsonObject
										.getString("RecDate"));
								// Same pattern as visits: a formatted date from RecDateStamp, with
								// the raw stamp kept alongside.
								tempdoctorAdviceBean.setRecDateFormat(PublicData
										.FormatTime(jsontempJsonObject
												.getString("RecDateStamp")));
								tempdoctorAdviceBean
										.setRecDateStamp(jsontempJsonObject
												.getString("RecDateStamp"));
								tempdoctorAdviceBean.setType(jsontempJsonObject
										.getString("Type"));
								tempdoctorAdviceBean.setVisitId(jsontempJsonObject
										.getString("VisitId"));

								DoctorAdviceBeans.add(tempdoctorAdviceBean);
							}

						} else {
							Toast.makeText(MyMedicalRecord.this, error,
									Toast.LENGTH_LONG).show();
							return;
						}
					}
					// Builds one record per visit. Example: visits with Id "7" and "8", diagnoses
					// with VisitId "7" and "7", and one advice with VisitId "8". Record 7 keeps
					// the second diagnosis, because each later match overwrites the earlier one.
					// Record 8 gets the advice in its list and has no diagnosis set.
					for (VisitLogBean visitLogBean : VisitLogBeans) {
						MedicalRecordAllDetailBean tempMedicalRecordAllDetailBean = new MedicalRecordAllDetailBean();
						tempMedicalRecordAllDetailBean.setPatientInfoBean(PatientInfoBean);
						tempMedicalRecordAllDetailBean.setVisitLogBean(visitLogBean);
						for (DoctorDiagnosisBean doctorDiagnosisBean : DoctorDiagnosisBeans) {
							// getVisitId() is called on each diagnosis, so a diagnosis whose
							// VisitId is null throws here and ends up in the catch.
							if (doctorDiagnosisBean.getVisitId().equals(visitLogBean.getId())) {
								tempMedicalRecordAllDetailBean
										.setDoctorDiagnosisBean(doctorDiagnosisBean);
							}
						}
						for (DoctorAdviceBean doctorAdviceBean : DoctorAdviceBeans) {
							if (doctorAdviceBean.getVisitId().equals(
											visitLogBean.getId())) {
								tempMedicalRecordAllDetailBean
										.getTempDoctorAdviceBeans()
										.add(doctorAdviceBean);
							}
						}
						// Appended without clearing in this method, so the new records are added
						// after whatever onResume had already loaded.
						medicalRecordAllDetailBeans
								.add(tempMedicalRecordAllDetailBean);
					}

					// Shows the list only when there is at least one record; otherwise the empty
					// layout is shown.
					if (medicalRecordAllDetailBeans.size() > 0) {
						hasbingliLayout.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						BandAdapter();
					} else {
						hasbingliLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}

			} catch (Exception e) {
				// Catches JSON errors and also the ClassCastException raised when a reply or
				// nested value is not a JSON object, and shows the message as a toast.
				Toast.makeText(MyMedicalRecord.this, "异常" + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key by calling PublicData.Finish itself and returns false instead of
		// passing the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PublicData.Finish(MyMedicalRecord.this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a new adapter over the shared record list each time it is called, so the list view
	 * shows the list's current contents.
	 */
	private void BandAdapter() {
		int count = medicalRecordAllDetailBeans.size();
		medicalRecordAllDetailAdapter = new MedicalRecordAllDetailAdapter(this,
				medicalRecordAllDetailBeans, this);
		medicalrecordListView.setAdapter(medicalRecordAllDetailAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first stops records from stacking up when the screen resumes again, for example
		// after returning from ChaXunBingLi.
		medicalRecordAllDetailBeans.clear();
		binglidataPreferences = getSharedPreferences("binglidataPreferences",
				MODE_PRIVATE);
		// An empty default means that with no cached JSON nothing is loaded and the empty layout
		// is shown.
		String medicalRecordJsonString = binglidataPreferences.getString(
				"medicalRecordJsonString", "");
		if (medicalRecordJsonString.length() > 0) {
			// The TypeToken gives Gson the generic List element type. The result replaces the
			// process-wide PublicData list, which holds cached records for every user, not just
			// the current one.
			PublicData.medicalRecordAllDetailBeans = (ArrayList<MedicalRecordAllDetailBean>) JsonUtil
					.fromJson(
							medicalRecordJsonString,
							new com.google.gson.reflect.TypeToken<List<MedicalRecordAllDetailBean>>() {
							}.getType());
			// Keeps only records whose stored user has the same id as PublicData.userDataBean. A
			// record stored without a user bean would throw here.
			for (MedicalRecordAllDetailBean tempAllDetailBean : PublicData.medicalRecordAllDetailBeans) {
				if (tempAllDetailBean.getUserDataBean().getId()
						.equals(PublicData.userDataBean.getId())) {
					medicalRecordAllDetailBeans.add(tempAllDetailBean);
				}
			}
		}
		if (medicalRecordAllDetailBeans.size() > 0) {
			hasbingliLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			BandAdapter();
		} else {
			hasbingliLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onCallBack(String returnValue, int tag) {
		// Packs the reply text and tag into a pooled Message and hands it to handler1, which does
		// all parsing and view updates on its own looper thread.
		Message m = Message.obtain();
		m.obj = returnValue;
		m.what = tag;
		handler1.sendMessage(m);

	}

	/**
	 * Parses a bare payload with PatientInfo, VisitLog, DoctorDiagnosis and DoctorAdvice at the
	 * top level, with no status envelope. The steps match handler1's success branch.
	 */
	private void LinshiBandBingliData(String returnValue) {
		JSONTokener jTokener = new JSONTokener(returnValue);
		JSONObject jsonObject;
		try {
			// Throws ClassCastException, which this catch does not handle, if the text is not a
			// JSON object.
			jsonObject = (JSONObject) jTokener.nextValue();
			String PatientInfo = jsonObject.getString("PatientInfo");
			String VisitLog = jsonObject.getString("VisitLog");
			String DoctorDiagnosis = jsonObject.getString("DoctorDiagnosis");
			String DoctorAdvice = jsonObject.getString("DoctorAdvice");
			JSONObject patientObject = (JSONObject) new JSONTokener(PatientInfo)
					.nextValue();
			PatientInfoBean tempPatientInfoBean = new PatientInfoBean();
			tempPatientInfoBean.setAge(patientObject.getString("Age"));
			tempPatientInfoBean.setId(patientObject.getString("Id"));
			tempPatientInfoBean.setIdentityCard(patientObject
					.getString("IdentityCard"));
			tempPatientInfoBean.setInsuranceNum(patientObject.getString("InsuranceNum"));
			tempPatientInfoBean.setIsHealthInsurance(patientObject.getString("IsHealthInsurance"));
			tempPatientInfoBean.setMobile((patientObject.getString("Mobile")));
			tempPatientInfoBean.setName(patientObject.getString("Name"));
			tempPatientInfoBean.setRegion(patientObject.getString("Region"));
			tempPatientInfoBean.setSex(patientObject.getString("Sex"));
			// Same mapping as in handler1: "1" gives 男, any other value gives 女.
			if (patientObject.getString("Sex").equals("1")) {
				tempPatientInfoBean.setSexValue("男");
			} else {
				tempPatientInfoBean.setSexValue("女");
			}
			PatientInfoBean = tempPatientInfoBean;
			// As in handler1, each bean list is cleared before it is refilled from this payload.
			VisitLogBeans.clear();
			JSONArray vlArray = new JSONArray(VisitLog);
			for (int i = 0; i < vlArray.length(); i++) {
				JSONObject tempJsonObject = vlArray.getJSONObject(i);
				VisitLogBean tempLogBean = new VisitLogBean();
				tempLogBean.setDempartment(tempJsonObject
						.getString("Dempartment"));
				tempLogBean.setDoctor(tempJsonObject.getString("Doctor"));
				tempLogBean.setHospital(tempJsonObject.getString("Hospital"));
				tempLogBean.setId(tempJsonObject.getString("Id"));
				tempLogBean.setNum(tempJsonObject.getString("Num"));
				tempLogBean.setPatientId(tempJsonObject.getString("PatientId"));
				tempLogBean.setType(tempJsonObject.getString("Type"));
				tempLogBean
						.setVisitTime(tempJsonObject.getString("VisitTime"));
				tempLogBean.setVisitTimeFormat(PublicData
						.FormatTime(tempJsonObject
								.getString("VisitTimeStamp")));
				tempLogBean.setVisitTimeStamp(tempJsonObject
						.getString("VisitTimeStamp"));
				VisitLogBeans.add(tempLogBean);
			}
			DoctorDiagnosisBeans.clear();
			JSONArray doctorArray = new JSONArray(DoctorDiagnosis);
			for (int i = 0; i < doctorArray.length(); i++) {
				JSONObject ttjsonObject = doctorArray.getJSONObject(i);
				DoctorDiagnosisBean tempdoDiagnosisBean = new DoctorDiagnosisBean();
				tempdoDiagnosisBean.setDiagnosisInfo(ttjsonObject
						.getString("DiagnosisInfo"));
				tempdoDiagnosisBean.setId(ttjsonObject.getString("Id"));
				tempdoDiagnosisBean.setType(ttjsonObject.getString("Type"));
				tempdoDiagnosisBean.setVisitId(ttjsonObject
						.getString("VisitId"));
				DoctorDiagnosisBeans.add(tempdoDiagnosisBean);
			}
			DoctorAdviceBeans.clear();
			JSONArray doctaaArray = new JSONArray(DoctorAdvice);
			for (int i = 0; i < doctaaArray.length(); i++) {
				JSONObject jsontempJsonObject = doctaaArray.getJSONObject(i);
				DoctorAdviceBean tempdoctorAdviceBean = new DoctorAdviceBean();
				tempdoctorAdviceBean.setAdviceName(jsontempJsonObject
						.getString("AdviceName"));
				tempdoctorAdviceBean.setApproach(jsontempJsonObject
						.getString("Approach"));
				tempdoctorAdviceBean.setFrequency(jsontempJsonObject
						.getString("Frequency"));
				tempdoctorAdviceBean.setId(jsontempJsonObject.getString("Id"));
				tempdoctorAdviceBean.setRecDate(jsontempJsonObject
						.getString("RecDate"));
				tempdoctorAdviceBean
						.setRecDateFormat(PublicData.FormatTime(jsontempJsonObject
								.getString("RecDateStamp")));
				tempdoctorAdviceBean.setRecDateStamp(jsontempJsonObject
						.getString("RecDateStamp"));
				tempdoctorAdviceBean.setType(jsontempJsonObject
						.getString("Type"));
				tempdoctorAdviceBean.setVisitId(jsontempJsonObject
						.getString("VisitId"));
				DoctorAdviceBeans.add(tempdoctorAdviceBean);
			}
			// The join rule matches handler1's: one record per visit, the last matching diagnosis
			// wins, and every matching advice is collected into the record's list.
			for (VisitLogBean visitLogBean : VisitLogBeans) {
				MedicalRecordAllDetailBean tempMedicalRecordAllDetailBean = new MedicalRecordAllDetailBean();
				// Unlike handler1, this path attaches PublicData.userDataBean to each record.
				// onResume filters cached records by that user's id.
				tempMedicalRecordAllDetailBean.setUserDataBean(PublicData.userDataBean);
				tempMedicalRecordAllDetailBean.setPatientInfoBean(PatientInfoBean);
				tempMedicalRecordAllDetailBean.setVisitLogBean(visitLogBean);
				for (DoctorDiagnosisBean doctorDiagnosisBean : DoctorDiagnosisBeans) {
					if (doctorDiagnosisBean.getVisitId().equals(
							visitLogBean.getId())) {
						tempMedicalRecordAllDetailBean
								.setDoctorDiagnosisBean(doctorDiagnosisBean);
					}
				}
				for (DoctorAdviceBean doctorAdviceBean : DoctorAdviceBeans) {
					if (doctorAdviceBean.getVisitId().equals(visitLogBean.getId())) {
						tempMedicalRecordAllDetailBean.getTempDoctorAdviceBeans()
								.add(doctorAdviceBean);
					}
				}
				medicalRecordAllDetailBeans.add(tempMedicalRecordAllDetailBean);
			}

			// Updates the layouts the same way as onResume and handler1, based on whether any
			// records exist.
			if (medicalRecordAllDetailBeans.size() > 0) {
				hasbingliLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				BandAdapter();
			} else {
				hasbingliLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// JSON errors are only printed, with no toast. The layouts stay as they were, though
			// the bean lists may already have been cleared partway through.
			e.printStackTrace();
		}
	}
}
