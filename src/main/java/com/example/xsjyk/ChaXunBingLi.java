/*
 * Lets the user look up a patient's medical history. On create it loads the hospital list, lets
 * one be picked from an action sheet, checks the name and card fields, and posts a query. Both
 * requests go through PublicLinkService, whose onCallBack hands the reply and its tag to handler1,
 * where all parsing and UI work happens. Tag 1 fills the hospital list. Tag 2 refills the shared
 * PublicData lists of patient info, visits, diagnoses and advice, joins them per visit and opens
 * BingLiChaXunYanZheng. The query inputs travel through PublicData statics, which must be set
 * before GetMedicalHistory runs.
 */
package com.example.xsjyk;

import ActionSheet.SelectHos_ActionSheet;

import Bean.DoctorAdviceBean;
import Bean.DoctorDiagnosisBean;
import Bean.HosBean;
import Bean.MedicalRecordAllDetailBean;
import Bean.PatientInfoBean;
import Bean.VisitLogBean;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("NewApi")
@SuppressWarnings({"unchecked", "unused"})
public class ChaXunBingLi extends Activity implements OnActionSheetSelected,
		DialogInterface.OnCancelListener, PublicLinkService.ServiceCallBack {
	private LinearLayout xuanzeyiyuanListLayout;
	private TextView chaxunbingliHosNameTextView;
	private EditText chaxunbinglipatientname, chaxunbinnglipatientcard;
	// Hospitals from the tag-1 reply, in reply order, handed to the selection sheet; until that
	// reply is handled the list is empty, so the sheet opens with nothing to pick.
	private ArrayList<HosBean> allArrayList = new ArrayList<HosBean>();
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.chaxunbingli);
		chaxunbinnglipatientcard = (EditText) findViewById(R.id.chaxunbinnglipatientcard);
		chaxunbinglipatientname = (EditText) findViewById(R.id.chaxunbinglipatientname);
		chaxunbingliHosNameTextView = (TextView) findViewById(R.id.chaxunbingliHosName);
		chaxunbinglipatientname.addTextChangedListener(new TextWatcher() {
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
				// A failing check drops every non-Chinese character, wherever it sits. Setting
				// the text below fires this watcher again, and the check then passes.
				String str = chaxunbinglipatientname.getText().toString();
				boolean isChese = PublicData.checkNameChese(str);
				if (!isChese) {
					Toast.makeText(ChaXunBingLi.this, "名字仅支持汉字！",
							Toast.LENGTH_SHORT).show();
					String strhz = PublicData.removeNotChinese(str);
					chaxunbinglipatientname.setText(strhz);
					PublicData.setSelection(chaxunbinglipatientname);
				}

			}
		});
		findViewById(R.id.chaxunbinglinext).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks run in the order hospital, name, card, and only the first empty
						// field is reported; nothing is trimmed, so a field holding only spaces
						// passes.
						if (chaxunbingliHosNameTextView.getText().toString()
								.equals("")) {
							Toast.makeText(ChaXunBingLi.this, "请选择就诊医院",
									Toast.LENGTH_SHORT).show();
						} else if (chaxunbinglipatientname.getText().toString()
								.equals("")) {
							Toast.makeText(ChaXunBingLi.this, "请输入姓名",
									Toast.LENGTH_SHORT).show();
						} else if (chaxunbinnglipatientcard.getText()
								.toString().equals("")) {
							Toast.makeText(ChaXunBingLi.this, "请填写就诊/医保卡号",
									Toast.LENGTH_SHORT).show();
						} else {
							// The three values go into PublicData before the call because
							// GetMedicalHistory reads its request parameters from there, not from
							// the views.
							PublicData.chaxunHos = chaxunbingliHosNameTextView
									.getText().toString();
							PublicData.chaxunPatient = chaxunbinglipatientname
									.getText().toString();
							PublicData.chaxunNum = chaxunbinnglipatientcard
									.getText().toString();
							GetMedicalHistory();
						}
					}
				});
		findViewById(R.id.chaxunbingliback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.chaxyiyuanLayout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The activity is passed in every listener and context role it fills, and
						// the hospitals loaded so far are passed as the list; a pick is handled in
						// onClick(int) below.
						SelectHos_ActionSheet.showSheet(ChaXunBingLi.this,
								ChaXunBingLi.this, ChaXunBingLi.this,
								ChaXunBingLi.this, allArrayList);
					}
				});
		// Requested once per create; the reply arrives later through onCallBack with tag 1.
		GetHosDataList();
	}

	// Cancelling the sheet changes nothing, so any hospital name chosen earlier stays in the
	// field.
	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onClick(int whichButton) {
		// Only index 0 is acted on: it copies the name of the bean the sheet keeps in its static
		// currentHosBean into the hospital field, which the next button checks and sends. Other
		// indices leave the field unchanged.
		switch (whichButton) {
		case 0:
			chaxunbingliHosNameTextView.setText(SelectHos_ActionSheet.currentHosBean
					.getName());
			break;
		default:
			break;
		}
	}
	
	// 获取医院信息
	private void GetHosDataList() {
		PublicLinkService publicLinkService = new PublicLinkService();
		// No parameter map is set for this request; tag 1 routes the reply to the hospital-list
		// branch of handler1.
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/gethosdatalist";
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, ChaXunBingLi.this,
				ChaXunBingLi.this);
	}

	// 查询病历
	private void GetMedicalHistory() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/GetMedicalHistory";
		// The hospital is sent by its displayed name, not its Id, under the keys hospital, patient
		// and num; tag 2 routes the reply to the history branch.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hospital", PublicData.chaxunHos);
		map.put("patient", PublicData.chaxunPatient);
		map.put("num", PublicData.chaxunNum);
		publicLinkService.map = map;
		publicLinkService.tag = 2;
		publicLinkService.LinkPostAppService(this, ChaXunBingLi.this,
				ChaXunBingLi.this);
	}

	// 解析医院列表和病历数据
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// what carries the request tag and obj the raw reply text; a tag of -1 means obj
				// is an error message rather than JSON.
				int tag = msg.what;
				String objString = (String) msg.obj;
				if (tag == -1) {
					Toast.makeText(ChaXunBingLi.this, "异常:" + objString,
							Toast.LENGTH_LONG).show();
				} else {
					// The reply must be a JSON object with status, error and result keys. All
					// three are read before the tag is checked, so a missing key throws
					// JSONException and a non-object reply throws ClassCastException, both ending
					// in the catch below.
					JSONTokener objJsonTokener = new JSONTokener(objString);
					JSONObject objJsonObject = (JSONObject) objJsonTokener
							.nextValue();
					String status = objJsonObject.getString("status");
					String error = objJsonObject.getString("error");
					String result = objJsonObject.getString("result");
					if (tag == 1) {
						// Only status "1" counts as success; any other value shows the server's
						// error text.
						if (status.equals("1")) {
							// 成功
							JSONArray jsonArray = new JSONArray(result);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(i);
								HosBean hosBean = new HosBean();
								hosBean.setId(jsonObject.getString("Id"));
								hosBean.setName(jsonObject.getString("Name"));
								hosBean.setRegion(jsonObject
										.getString("Region"));
								hosBean.setRegionText(jsonObject
										.getString("RegionText"));
								hosBean.setPhone(jsonObject.getString("Phone"));
								hosBean.setStatus(jsonObject
										.getString("Status"));
								hosBean.setStatusText(jsonObject
										.getString("StatusText"));
								hosBean.setAddress(jsonObject
										.getString("Address"));
								hosBean.setIntroduce(jsonObject
										.getString("Introduce"));
								hosBean.setImgPath(jsonObject
										.getString("ImgPath"));
								hosBean.setLastModifyById(jsonObject
										.getString("LastModifyById"));
								hosBean.setAccountName(jsonObject
										.getString("AccountName"));
								hosBean.setLastModifyTime(jsonObject
										.getString("LastModifyTime"));
								hosBean.setTotalCount(jsonObject
										.getString("TotalCount"));
								hosBean.setLinkURL(jsonObject
										.getString("LinkURL"));
								hosBean.setLongitude(jsonObject
										.getString("Longitude"));
								hosBean.setLatitude(jsonObject
										.getString("Latitude"));
								hosBean.setImgFullPath(jsonObject
										.getString("ImgFullPath"));
								// The list is not cleared in this branch; each tag-1 reply appends
								// to it.
								allArrayList.add(hosBean);
							}
						} else {
							Toast.makeText(ChaXunBingLi.this, error,
									Toast.LENGTH_LONG).show();
						}
					}
					if (tag == 2) {
						if (status.equals("1")) {
							// result is a JSON object string whose four members are themselves
							// JSON text, parsed again below: PatientInfo as an object, the other
							// three as arrays.
							JSONObject resultJsonObject = (JSONObject) new JSONTokener(
									result).nextValue();
							String PatientInfo = resultJsonObject
									.getString("PatientInfo");
							String VisitLog = resultJsonObject
									.getString("VisitLog");
							String DoctorDiagnosis = resultJsonObject
									.getString("DoctorDiagnosis");
							String DoctorAdvice = resultJsonObject
									.getString("DoctorAdvice");
							// PatientInfo
							JSONObject patientInfoJsonObject = (JSONObject) new JSONTokener(
									PatientInfo).nextValue();
							PatientInfoBean tempPatientInfoBean = new PatientInfoBean();
							tempPatientInfoBean
									.setAge(patientInfoJsonObject
											.getString("Age"));
							tempPatientInfoBean.setId(patientInfoJsonObject
									.getString("Id"));
							tempPatientInfoBean
									.setIdentityCard(patientInfoJsonObject
											.getString("IdentityCard"));
							tempPatientInfoBean
									.setInsuranceNum(patientInfoJsonObject
											.getString("InsuranceNum"));
							tempPatientInfoBean
									.setIsHealthInsurance(patientInfoJsonObject
											.getString("IsHealthInsurance"));
							tempPatientInfoBean.setMobile(patientInfoJsonObject
									.getString("Mobile"));
							tempPatientInfoBean.setName(patientInfoJsonObject
									.getString("Name"));
							tempPatientInfoBean.setRegion(patientInfoJsonObject
									.getString("Region"));
							tempPatientInfoBean.setSex(patientInfoJsonObject
									.getString("Sex"));
							// Sex "1" maps to 男 and every other value, including an empty one,
							// maps to 女.
							if (patientInfoJsonObject.getString("Sex").equals(
									"1")) {
								tempPatientInfoBean.setSexValue("男");
							} else {
								tempPatientInfoBean.setSexValue("女");
							}
							PublicData.PatientInfoBean = tempPatientInfoBean;
							// VisitLog
							PublicData.VisitLogBeans.clear();
							JSONArray visitLogArray = new JSONArray(VisitLog);
							for (int i = 0; i < visitLogArray.length(); i++) {
								JSONObject visitLogJsonObject = visitLogArray
										.getJSONObject(i);
								VisitLogBean visitLogBean = new VisitLogBean();
								visitLogBean
										.setDempartment(visitLogJsonObject
												.getString("Dempartment"));
								visitLogBean.setDoctor(visitLogJsonObject
										.getString("Doctor"));
								visitLogBean.setHospital(visitLogJsonObject
										.getString("Hospital"));
								visitLogBean.setId(visitLogJsonObject
										.getString("Id"));
								visitLogBean.setNum(visitLogJsonObject
										.getString("Num"));
								visitLogBean.setPatientId(visitLogJsonObject
										.getString("PatientId"));
								visitLogBean.setType(visitLogJsonObject
										.getString("Type"));
								visitLogBean.setVisitTime(visitLogJsonObject
										.getString("VisitTime"));
								// The display time is derived from VisitTimeStamp through
								// PublicData.FormatTime, while the raw VisitTime is stored
								// separately.
								visitLogBean
										.setVisitTimeFormat(PublicData
												.FormatTime(visitLogJsonObject
														.getString("VisitTimeStamp")));
								visitLogBean.setVisitTimeStamp(visitLogJsonObject
										.getString("VisitTimeStamp"));
								PublicData.VisitLogBeans.add(visitLogBean);
							}
							// DoctorDiagnosis
							PublicData.DoctorDiagnosisBeans.clear();
							JSONArray DoctorDiagnosisArray = new JSONArray(
									DoctorDiagnosis);
							for (int i = 0; i < DoctorDiagnosisArray.length(); i++) {
								JSONObject doctorDiagnosisJsonObject = DoctorDiagnosisArray
										.getJSONObject(i);
								DoctorDiagnosisBean tempDoctorDiagnosisBean = new DoctorDiagnosisBean();
								tempDoctorDiagnosisBean
										.setDiagnosisInfo(doctorDiagnosisJsonObject
												.getString("DiagnosisInfo"));
								tempDoctorDiagnosisBean
										.setId(doctorDiagnosisJsonObject
												.getString("Id"));
								tempDoctorDiagnosisBean
										.setType(doctorDiagnosisJsonObject
												.getString("Type"));
								tempDoctorDiagnosisBean
										.setVisitId(doctorDiagnosisJsonObject
												.getString("VisitId"));
								PublicData.DoctorDiagnosisBeans
										.add(tempDoctorDiagnosisBean);
							}
							// DoctorAdvice
							PublicData.DoctorAdviceBeans.clear();
							JSONArray DoctorAdviceArray = new JSONArray(
									DoctorAdvice);
							for (int i = 0; i < DoctorAdviceArray.length(); i++) {
								JSONObject doctorAdviceJsonObject = DoctorAdviceArray
										.getJSONObject(i);
								DoctorAdviceBean tempDoctorAdviceBean = new DoctorAdviceBean();
								tempDoctorAdviceBean
										.setAdviceName(doctorAdviceJsonObject
												.getString("AdviceName"));
								tempDoctorAdviceBean
										.setApproach(doctorAdviceJsonObject
												.getString("Approach"));
								tempDoctorAdviceBean
										.setFrequency(doctorAdviceJsonObject
												.getString("Frequency"));
								tempDoctorAdviceBean
										.setId(doctorAdviceJsonObject
												.getString("Id"));
								tempDoctorAdviceBean
										.setRecDate(doctorAdviceJsonObject
												.getString("RecDate"));
								tempDoctorAdviceBean
										.setRecDateFormat(PublicData
												.FormatTime(doctorAdviceJsonObject
														.getString("RecDateStamp")));
								tempDoctorAdviceBean
										.setRecDateStamp(doctorAdviceJsonObject
												.getString("RecDateStamp"));
								tempDoctorAdviceBean
										.setType(doctorAdviceJsonObject
												.getString("Type"));
								tempDoctorAdviceBean
										.setVisitId(doctorAdviceJsonObject
												.getString("VisitId"));
								PublicData.DoctorAdviceBeans
										.add(tempDoctorAdviceBean);
							}
							// 然后组成所有的病例
							if (PublicData.VisitLogBeans.size() > 0) {
								PublicData.selectmedicalRecordAllDetailBeans
										.clear();
								for (VisitLogBean visitLogBean : PublicData.VisitLogBeans) {
									MedicalRecordAllDetailBean medicalRecordAllDetailBean = new MedicalRecordAllDetailBean();
									medicalRecordAllDetailBean
											.setUserDataBean(PublicData.userDataBean);
									medicalRecordAllDetailBean
											.setPatientInfoBean(PublicData.PatientInfoBean);
									medicalRecordAllDetailBean
											.setVisitLogBean(visitLogBean);
									// Diagnoses are matched by VisitId against the visit Id, and
									// each match overwrites the last, so only one is kept. For
									// example, two diagnoses with VisitId 7 for visit 7 leave the
									// second one.
									for (DoctorDiagnosisBean doctorDiagnosisBean : PublicData.DoctorDiagnosisBeans) {
										if (doctorDiagnosisBean.getVisitId()
												.equals(visitLogBean.getId()))
											medicalRecordAllDetailBean
													.setDoctorDiagnosisBean(doctorDiagnosisBean);
									}
									// Advice is collected instead: every entry whose VisitId
									// equals the visit Id is appended, so visit 7 with three
									// matching entries keeps all three, in reply order.
									for (DoctorAdviceBean doctorAdviceBean : PublicData.DoctorAdviceBeans) {
										if (doctorAdviceBean.getVisitId()
												.equals(visitLogBean.getId()))
											medicalRecordAllDetailBean
													.getTempDoctorAdviceBeans()
													.add(doctorAdviceBean);
									}
									PublicData.selectmedicalRecordAllDetailBeans
											.add(medicalRecordAllDetailBean);
								}
								// Only the patient's mobile number goes in the intent; the
								// combined records reach later screens through PublicData.
								Intent intent = new Intent(ChaXunBingLi.this,
										BingLiChaXunYanZheng.class);
								intent.putExtra("Mobile",
										PublicData.PatientInfoBean.getMobile());
								startActivity(intent);
							}
						} else {
							Toast.makeText(ChaXunBingLi.this, error,
									Toast.LENGTH_LONG).show();
						}
					}
				}
			} catch (Exception e) {
				// Any failure during parsing, such as a missing key, a malformed array or a
				// non-object reply, is shown as a long toast with the exception message.
				Toast.makeText(ChaXunBingLi.this, "异常" + e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	public void onCallBack(String returnValue, final int tag) {
		// Wraps the reply in a Message so parsing and the toasts run on handler1's thread rather
		// than on whichever thread the service calls back on.
		Message msg = Message.obtain();
		msg.obj = returnValue;
		msg.what = tag;
		handler1.sendMessage(msg);
	}
}
