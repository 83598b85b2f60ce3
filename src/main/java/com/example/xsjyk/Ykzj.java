/*
 * Shows a doctor list filtered by hospital, department and title, with each filter picked from an
 * action sheet. Four POST requests go out through PublicLinkService with tags 1 to 4. Each reply
 * comes back through onCallBack, is posted to handler1, and its tag decides which list is rebuilt.
 * onCreate asks for hospitals and titles. The hospital reply selects the "all" entry and then asks
 * for departments and doctors, and every later filter choice asks for doctors again with the
 * current selections. Each filter list starts with a placeholder entry whose id is empty.
 */
package com.example.xsjyk;

import ActionSheet.Ykzj_ActionSheet;

import Adapter.YkzjAdapter;

import Bean.DepartmentBean;
import Bean.DocTitleBean;
import Bean.DoctorBean;
import Bean.HosBean;

import Comman.OnActionSheetSelected;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity implements the sheet selection callback, dialog cancel and the service reply
 * callback, which is why it is passed for several arguments of showSheet and LinkPostAppService.
 */
public class Ykzj extends Activity implements OnActionSheetSelected,
		android.content.DialogInterface.OnCancelListener,
		PublicLinkService.ServiceCallBack {

	private ListView ykzjListView;
	private TextView ykzjbottomkeshi,ykzjbottomzhicheng,ykzjselecthosTextView;
	private RelativeLayout ykzjHosLayout,ykzjKeShiLayout,ykzjZhiChengLayout;
	/**
	 * Rows shown in the list view; the whole list is replaced on each tag 3 reply.
	 */
	private ArrayList<DoctorBean> doctorBeans = new ArrayList<DoctorBean>();
	private LinearLayout backLayout;		
	private YkzjAdapter ykzjAdapter;
	
	/**
	 * Filter options shown by the sheet and indexed by onClick; once their reply is parsed, index
	 * 0 of each is the empty-id placeholder.
	 */
	private ArrayList<HosBean> hosBeans = new ArrayList<HosBean>();
	private ArrayList<DepartmentBean> departmentBeans = new ArrayList<DepartmentBean>();
	private ArrayList<DocTitleBean> docTitleBeans = new ArrayList<DocTitleBean>();
	
	/**
	 * Current selections whose ids go into the requests; currentHosBean has no id set until the
	 * tag 1 reply replaces it.
	 */
	private HosBean currentHosBean = new HosBean();
	private DepartmentBean currentDepartmentBean = new DepartmentBean();
	private DocTitleBean currentTitleBean = new DocTitleBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.ykzj);
		ykzjbottomkeshi = (TextView) findViewById(R.id.ykzjbottomkeshi);
		ykzjbottomzhicheng = (TextView) findViewById(R.id.ykzjbottomzhicheng);
				ykzjselecthosTextView = (TextView) findViewById(R.id.ykzjselecthos);
		ykzjHosLayout = (RelativeLayout) findViewById(R.id.ykzjall);
		ykzjKeShiLayout = (RelativeLayout) findViewById(R.id.ykzjallks);
		ykzjZhiChengLayout = (RelativeLayout) findViewById(R.id.ykzjallzc);


		backLayout = (LinearLayout) findViewById(R.id.ykzjback);
		
		// These defaults match the placeholders added later, so the first doctor request sends
		// empty department and title ids even before the department reply arrives.
		currentDepartmentBean.setId("");
		currentDepartmentBean.setName("全部科室");
		currentTitleBean.setId("");
		currentTitleBean.setTitle("全部职称");

		ykzjHosLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mytag is a static field on the sheet class that records which list was opened
				// ("1" hospitals, "2" departments, "3" titles); onClick reads it back to know
				// which list a chosen index refers to.
				Ykzj_ActionSheet.mytag = "1";
				Ykzj_ActionSheet.showSheet(Ykzj.this, Ykzj.this,Ykzj.this, Ykzj.this, hosBeans,departmentBeans,docTitleBeans,currentHosBean,currentDepartmentBean,currentTitleBean);
			}
		});
		ykzjKeShiLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Ykzj_ActionSheet.mytag = "2";
				Ykzj_ActionSheet.showSheet(Ykzj.this,Ykzj.this,Ykzj.this, Ykzj.this, hosBeans,departmentBeans,docTitleBeans,currentHosBean,currentDepartmentBean,currentTitleBean);
			}
		});
		ykzjZhiChengLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Ykzj_ActionSheet.mytag = "3";
				Ykzj_ActionSheet.showSheet(Ykzj.this, Ykzj.this,Ykzj.this, Ykzj.this, hosBeans,departmentBeans,docTitleBeans,currentHosBean,currentDepartmentBean,currentTitleBean);
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicData.Finish(Ykzj.this);
			}
		});
		ykzjListView = (ListView) findViewById(R.id.ykzjListview);
		// The two requests are independent and each reply is handled under its own tag, so nothing
		// here depends on which one returns first.
		GetHosDataList();
		getdoctitledatalist();
		
	}

	// ServiceCallBack回调
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		// Runs on the thread that created the handler, which is the main thread because the field
		// is initialised with the activity, so views can be updated here. Every reply except tag
		// -1 is a JSON object with status, error and result, and result is parsed as a JSON array.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// Tag -1 carries an error text instead of JSON, so it is shown and parsing is
				// skipped.
				if (tag == -1) {
					Toast.makeText(Ykzj.this, "异常" + returnValue,
							Toast.LENGTH_LONG).show();
					return;
				}

				JSONTokener returnJsonTokener = new JSONTokener(returnValue);
				JSONObject dataJsonObject = (JSONObject) returnJsonTokener
						.nextValue();

				// getString throws if any of the three keys is missing, which lands in the catch
				// at the end.
				String status = dataJsonObject.getString("status");// 返回状态
				String error = dataJsonObject.getString("error");// 报错信息
				String result = dataJsonObject.getString("result");// 数据
				
				if(tag==1){
					if (status.equals("1")) {
						hosBeans.clear();
						// The placeholder goes first so that index 0 means all hospitals; if 3
						// hospitals come back, hosBeans holds 4 entries and index 3 is the last
						// hospital.
						HosBean allhosBean =new HosBean();
						allhosBean.setId("");
						allhosBean.setName("全部医院");
						hosBeans.add(allhosBean);
						JSONArray jsonArray = new JSONArray(result);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray
									.getJSONObject(i);
							HosBean hosBean = new HosBean();
							// Every key is required; a missing one throws and leaves hosBeans
							// holding only the entries added before it.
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
							
							hosBeans.add(hosBean);
						}
						
						// This is always true after the placeholder was added. It selects all
						// hospitals, then asks for that id's departments and for doctors with the
						// current department and title.
						if(hosBeans.size()>0){
							currentHosBean = hosBeans.get(0);
							ykzjselecthosTextView.setText(currentHosBean.getName());
							gethosdepartmentsdatalist();
							getdocdatalist();
						}
					}else {
						Toast.makeText(Ykzj.this, error, Toast.LENGTH_LONG)
						.show();
					}
				}
				
				if(tag==2){
					if (status.equals("1")) {
						departmentBeans.clear();
						DepartmentBean tempDepartmentBean = new DepartmentBean();
						tempDepartmentBean.setId("");
						tempDepartmentBean.setName("全部科室");
						departmentBeans.add(tempDepartmentBean);
						
						JSONArray jsonArray = new JSONArray(result);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							
							DepartmentBean departmentBean = new DepartmentBean();
							
							departmentBean.setDoctorCount(jsonObject.getString("DoctorCount"));
							departmentBean.setHospitalId(jsonObject.getString("HospitalId"));
							departmentBean.setHospitalName(jsonObject.getString("HospitalName"));
							departmentBean.setId(jsonObject.getString("Id"));
							departmentBean.setIsDoctorExisted(jsonObject.getString("IsDoctorExisted"));
							departmentBean.setLastModifyById(jsonObject.getString("LastModifyById"));
							departmentBean.setLastModifyByName(jsonObject.getString("LastModifyByName"));
							departmentBean.setLastModifyTime(jsonObject.getString("LastModifyTime"));
							departmentBean.setName(jsonObject.getString("Name"));
							departmentBean.setStatus(jsonObject.getString("Status"));
							departmentBean.setTotalCount(jsonObject.getString("TotalCount"));
							
							departmentBeans.add(departmentBean);
						}
						// This runs on every department reply, so the department choice and its
						// label go back to the placeholder after each reload.
						currentDepartmentBean = departmentBeans.get(0);
						ykzjbottomkeshi.setText(currentDepartmentBean.getName());
					}else {
						Toast.makeText(Ykzj.this, error, Toast.LENGTH_LONG)
						.show();
					}
				}
				
				if(tag==3){
					// Only "0" counts as failure here, while tags 1, 2 and 4 need "1" for success;
					// any other status is parsed as a doctor array.
					if (status.equals("0")) {
						Toast.makeText(Ykzj.this, error, Toast.LENGTH_LONG)
							.show();
						return;
					}else {
						doctorBeans.clear();
						JSONArray jsonArray = new JSONArray(result);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject resultJsonObject = jsonArray.getJSONObject(i);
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
							doctorBeans.add(doctorBean);
						}	
						// The list is rebound only after the full array is parsed.
						BandAdapter();
					}
				}
				if(tag==4){
					
					if (status.equals("1")) {
						// Titles are loaded once from onCreate; currentTitleBean is not reset here
						// because onCreate already gave it the same placeholder values.
						docTitleBeans.clear();
						DocTitleBean tempDocTitleBean = new DocTitleBean();
						tempDocTitleBean.setId("");
						tempDocTitleBean.setTitle("全部职称");
						docTitleBeans.add(tempDocTitleBean);
						
						JSONArray jsonArray = new JSONArray(result);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							DocTitleBean docTitleBean = new DocTitleBean();
							docTitleBean.setId(jsonObject.getString("Id"));
							docTitleBean.setTitle(jsonObject.getString("Title"));
							docTitleBeans.add(docTitleBean);
						}
							
					}else {
						Toast.makeText(Ykzj.this, error, Toast.LENGTH_LONG)
						.show();
					}
					
				}
			} catch (Exception e) {
				// Any JSON, cast or missing-key error from any tag ends here; lists that were
				// partly refilled stay as they are.
				Toast.makeText(Ykzj.this, "异常" + e.getMessage(), Toast.LENGTH_LONG)
						.show();
			}

		}
	};

	/**
	 * 获取所有医院列表
	 */
	private void GetHosDataList() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/gethosdatalist";
		// Tag 1 routes the reply to the hospital branch; no parameter map is set for this request.
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, this,this);
	}
	
	/**
	 * 根据所选医院获取医院的所有科室
	 */
	private void gethosdepartmentsdatalist() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/gethosdepartmentsdatalist";
		HashMap<String ,String > map = new HashMap<String ,String>();
		// For the placeholder hospital this sends an empty id.
		map.put("hospitalId", currentHosBean.getId());
		publicLinkService.map = map;
		publicLinkService.tag = 2;
		publicLinkService.LinkPostAppService(this, this,this);
		
	}
	
	/**
	 * 获取医生列表
	 */
	private void getdocdatalist() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/getdocdatalist";
		HashMap<String ,String > map = new HashMap<String ,String>();
		// All three current ids are sent; those taken from placeholder entries are empty strings.
		map.put("HospitalId", currentHosBean.getId());
		map.put("DepartmentId", currentDepartmentBean.getId());
		map.put("TitleId", currentTitleBean.getId());
		publicLinkService.map = map;
		publicLinkService.tag = 3;
		publicLinkService.LinkPostAppService(this, this,this);
	}

	/**
	 * 获取所有的职称
	 */
	private void getdoctitledatalist() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/getdoctitledatalist";
		// Tag 4 routes the reply to the title branch; like the hospital request, it sends no
		// parameters.
		publicLinkService.tag = 4;
		publicLinkService.LinkPostAppService(this, this,this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through the same call as the back button and returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PublicData.Finish(Ykzj.this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	};
	
	/**
	 * Cancelling the sheet leaves the selections and the doctor list unchanged.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	@Override
	public void onClick(int whichButton) {
		// -1, -2 and -3 reopen the sheet for hospitals, departments and titles; any other value is
		// used directly as a position in the list named by mytag.
		if (whichButton == -1) {
			Ykzj_ActionSheet.mytag = "1";
			Ykzj_ActionSheet.showSheet(this, this, this, this, hosBeans, departmentBeans, docTitleBeans, currentHosBean, currentDepartmentBean, currentTitleBean);
			
		} else if (whichButton == -2) {
			Ykzj_ActionSheet.mytag = "2";
			Ykzj_ActionSheet.showSheet(this, this, this, this, hosBeans, departmentBeans, docTitleBeans, currentHosBean, currentDepartmentBean, currentTitleBean);
		} else if (whichButton == -3) {
			Ykzj_ActionSheet.mytag = "3";
			Ykzj_ActionSheet.showSheet(this, this, this, this, hosBeans, departmentBeans, docTitleBeans, currentHosBean, currentDepartmentBean, currentTitleBean);
		} else {
			
			if(Ykzj_ActionSheet.mytag.equals("1")){
				currentHosBean = hosBeans.get(whichButton);
				ykzjselecthosTextView.setText(currentHosBean.getName());
				// A new hospital goes back to "all" departments (index 0) and reloads its
				// departments.
				currentDepartmentBean = departmentBeans.isEmpty() ? currentDepartmentBean : departmentBeans.get(0);
				// Until the new department reply arrives, the department sheet still offers the
				// previous hospital's departments.
				gethosdepartmentsdatalist();
			}
			if(Ykzj_ActionSheet.mytag.equals("2")){
				currentDepartmentBean = departmentBeans.get(whichButton);
				ykzjbottomkeshi.setText(currentDepartmentBean.getName());
			}
			
			if(Ykzj_ActionSheet.mytag.equals("3")){
				currentTitleBean = docTitleBeans.get(whichButton);
				ykzjbottomzhicheng.setText(currentTitleBean.getTitle());
			}
			// This runs after every selection. After a hospital change the department is the
			// empty-id placeholder, so doctors are requested for the whole new hospital with the
			// current title.
			getdocdatalist();
		}
	
	}
	
	// 要填充滴数据
	 private void BandAdapter() {
		 	// A new adapter is built over the same doctorBeans instance on each call and replaces
		 	// the previous one.
		 	ykzjAdapter = new YkzjAdapter(Ykzj.this, doctorBeans, Ykzj.this);
			ykzjListView.setAdapter(ykzjAdapter);
	 }

	@Override
	public void onCallBack(String returnValue, int tag) {
		// The reply is handed to handler1 so that parsing and view updates run on the handler's
		// thread; what carries the request tag and obj carries the reply body.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}
}
