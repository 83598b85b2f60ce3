/*
 * Shows the signed-in user's hospitals and follow-up doctors as two tabs on one screen, which
 * share a single empty-state layout. onCreate wires up the tabs and sends two POST requests keyed
 * by mobile number. PublicLinkService reports each reply through onCallBack, which passes it to
 * handler1 with the request tag as message.what. The handler parses the JSON reply into DoctorBean
 * or HosBean lists and sets a per-tab empty flag, then BandDoctorData or BandHosData swaps the
 * visible list and recolours the tab headers. Lists and flags stay in memory, so tab taps rebind
 * without new requests.
 */
package com.example.xsjyk;

import Adapter.HosAdapter;
import Adapter.YkzjAdapter;

import Bean.DoctorBean;
import Bean.HosBean;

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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 我的医院医生
 */
public class MyHosDoc extends Activity implements PublicLinkService.ServiceCallBack{
	
	private LinearLayout emptyhosdocLayout;
	
	private LinearLayout backLayout;
	
	private TextView mydocTextView;
	
	private View mydoclineView;
	
	private ListView myhosListView;
	
	private ListView mydoctorListView;
	
	private TextView myhosTextView;
	
	private View myhoslineView;
	
	private HosAdapter hosAdapter;
	
	private YkzjAdapter ykzjAdapter;
	
	/**
	 * Filled only by the tag 2 reply and handed to each new YkzjAdapter; entries are appended and
	 * never cleared.
	 */
	private ArrayList<DoctorBean> doctorBeans=new ArrayList<DoctorBean>();
	
	private ArrayList<HosBean> hosBeans=new ArrayList<HosBean>();
	
	/**
	 * Becomes true when the doctor reply has status "0" or an empty array, and nothing resets it.
	 * While it is false, BandDoctorData shows the list even if nothing has loaded yet.
	 */
	private Boolean docIsEmptyBoolean=false;
	
	/**
	 * Same rule for hospitals, set only by the tag 1 reply.
	 */
	private Boolean hosIsEmptyBoolean=false;
	
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String returnString = null;
			try {
				int tag = msg.what;
				returnString = (String) msg.obj;
				// Tag -1 carries failure text instead of JSON, and this code cannot tell which
				// request failed. It shows the text and changes no flag, so each tab keeps showing
				// whatever has already loaded.
				if (tag == -1) {
					Toast.makeText(MyHosDoc.this, "异常" + returnString,
							Toast.LENGTH_LONG).show();
				} else {
					JSONTokener returnJsonTokener = new JSONTokener(
							returnString);
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();
					// If the status, error or result key is missing, getString throws and control
					// lands in the catch below with nothing bound.
					String status = dataJsonObject.getString("status");
					dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");
			
					if (tag==2) {
						// Example: status "0" marks the doctor tab empty at once. Status "1" with
						// result "[]" skips the loop, leaves the list at size 0 and reaches the
						// same empty state through the size check.
						if (status.equals("0")) {//返回为空，则显示空布局
							docIsEmptyBoolean=true;
							BandDoctorData();
						} else {//加载返回数据，存储到内存中
							// result is read as text and parsed a second time into an array. Each
							// element must carry every key below; otherwise getString throws
							// partway, earlier beans stay in the list and BandDoctorData is
							// skipped.
							JSONArray resultArray = new JSONArray(result);
							for (int i = 0; i < resultArray.length(); i++) {
								JSONObject resultJsonObject = resultArray
										.getJSONObject(i);			
								DoctorBean doctorBean=new DoctorBean();
								doctorBean.setId(resultJsonObject
										.getString("Id"));
								doctorBean.setName(resultJsonObject
										.getString("Name"));
								doctorBean.setHospitalId(resultJsonObject
										.getString("HospitalId"));
								doctorBean.setDepartmentId(resultJsonObject
										.getString("DepartmentId"));
								doctorBean.setHospitalName(resultJsonObject
										.getString("HospitalName"));
								doctorBean.setDepartmentName(resultJsonObject
										.getString("DepartmentName"));
								doctorBean.setTitleId(resultJsonObject
										.getString("TitleId"));
								doctorBean.setTitleText(resultJsonObject
										.getString("TitleText"));
								doctorBean.setStatus(resultJsonObject
										.getString("Status"));
								doctorBean.setStatusText(resultJsonObject
										.getString("StatusText"));
								doctorBean.setLevelId(resultJsonObject
										.getString("LevelId"));
								doctorBean.setScore(resultJsonObject
										.getString("Score"));
								doctorBean.setConsulting(resultJsonObject
										.getString("Consulting"));
								doctorBean.setImgPath(resultJsonObject
										.getString("ImgPath"));
								doctorBean.setSkills(resultJsonObject
										.getString("Skills"));
								doctorBean.setLastModifyByName(resultJsonObject
										.getString("LastModifyByName"));
								doctorBean.setLastModifyTime(resultJsonObject
										.getString("LastModifyTime"));
								doctorBean.setLastModifyById(resultJsonObject
										.getString("LastModifyById"));
								doctorBean.setTotalCount(resultJsonObject
										.getString("TotalCount"));
								doctorBean.setScheduleCount(resultJsonObject
										.getString("ScheduleCount"));
								doctorBean.setScheduleText(resultJsonObject
										.getString("ScheduleText"));
								doctorBean.setImgFullPath(resultJsonObject
										.getString("ImgFullPath"));
								doctorBean.setIntroduce(resultJsonObject
										.getString("Introduce"));							
								doctorBeans.add(doctorBean);
							}
							if (doctorBeans.size()==0) {
								docIsEmptyBoolean=true;
							}					
							// The doctor reply binds its tab on arrival, which makes the doctor
							// tab the first one shown. Hospital data waits until its tab is
							// tapped, unless that tab is already shown.
							BandDoctorData();
						}
					}
					
					if (tag == 1) {
						// Unlike the doctor branch, an empty hospital reply binds nothing here;
						// only the visibility check after this block decides whether to rebind.
						if (status.equals("0")) {//返回为空，则显示空布局
							hosIsEmptyBoolean=true;
						} else {//加载返回数据，存储到内存中
							// Follows the same parse-twice and all-keys rule as the doctor loop; a
							// throw here also skips the rebind below.
							JSONArray resultArray = new JSONArray(result);
							for (int i = 0; i < resultArray.length(); i++) {
								JSONObject resultJsonObject = resultArray
										.getJSONObject(i);			
								HosBean hosBean=new HosBean();
								hosBean.setId(resultJsonObject
										.getString("Id"));
								hosBean.setName(resultJsonObject
										.getString("Name"));
								hosBean.setRegion(resultJsonObject
										.getString("Region"));
								hosBean.setRegionText(resultJsonObject
										.getString("RegionText"));
								hosBean.setPhone(resultJsonObject
										.getString("Phone"));
								hosBean.setStatus(resultJsonObject
										.getString("Status"));
								hosBean.setStatusText(resultJsonObject
										.getString("StatusText"));
								hosBean.setAddress(resultJsonObject
										.getString("Address"));
								hosBean.setIntroduce(resultJsonObject
										.getString("Introduce"));
								hosBean.setImgPath(resultJsonObject
										.getString("ImgPath"));
								hosBean.setLastModifyById(resultJsonObject
										.getString("LastModifyById"));
								hosBean.setAccountName(resultJsonObject
										.getString("AccountName"));
								hosBean.setLastModifyTime(resultJsonObject
										.getString("LastModifyTime"));
								hosBean.setTotalCount(resultJsonObject
										.getString("TotalCount"));
								hosBean.setLinkURL(resultJsonObject
										.getString("LinkURL"));
								hosBean.setLongitude(resultJsonObject
										.getString("Longitude"));
								hosBean.setLatitude(resultJsonObject
										.getString("Latitude"));
								hosBean.setImgFullPath(resultJsonObject
										.getString("ImgFullPath"));			
								hosBeans.add(hosBean);
							}
							if (hosBeans.size()==0) {
								hosIsEmptyBoolean=true;
							}						
						}
						// A hospital tab tapped before this reply is bound again to show it.
						if (myhosListView.getVisibility()==View.VISIBLE) {
							BandHosData();
						}
					}
				}
			} catch (Exception ex) {
				Toast.makeText(MyHosDoc.this, "异常" + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), MyHosDoc.this);
		setContentView(R.layout.myhosdoc);
		emptyhosdocLayout=(LinearLayout)findViewById(R.id.emptyhosdocLayout);
		backLayout=(LinearLayout)findViewById(R.id.myhosdocback);
		mydocTextView=(TextView)findViewById(R.id.mydocname);
		mydoclineView=findViewById(R.id.mydocline);
		myhosTextView=(TextView)findViewById(R.id.myhosname);
		myhoslineView=findViewById(R.id.myhosline);
		// Tapping a tab rebinds from memory and sends no new request. Before the matching reply
		// arrives, the empty flag is still false, so the list shows whatever has been loaded so
		// far; the hospital reply binds its tab again when it is shown.
		findViewById(R.id.mydocLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BandDoctorData();
			}
		});
		findViewById(R.id.myhosLayout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BandHosData();
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				MyHosDoc.this.finish();
			}
		});
		// Both list views are looked up before the requests below because the handler reads
		// myhosListView's visibility and both bind methods use the lists.
		myhosListView=(ListView)findViewById(R.id.myhoslistview);
		mydoctorListView=(ListView)findViewById(R.id.mydoctorlistview);
		GetMyHospital();
		GetFurtherConsultation();
	}
	
	/**
	 * 获取我的医院
	 */
	private void GetMyHospital() {
		// A new service object per request carries the URL, form map and tag.
		// PublicData.userDataBean must already be set, because getMobile is called on it without a
		// check.
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/App/GetMyHospital";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile",PublicData.userDataBean.getMobile());
		publicLinkService.map = map;
		// Tag 1 sends the reply to the hospital branch of handler1, which stores it and rebinds
		// only if that tab is showing.
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(MyHosDoc.this,MyHosDoc.this,MyHosDoc.this);
	}
	
	/**
	 * 获取我的复诊医生
	 */
	private void GetFurtherConsultation() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/App/GetFurtherConsultation";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile",PublicData.userDataBean.getMobile());
		publicLinkService.map = map;
		// Tag 2 sends the reply to the doctor branch of handler1, which binds the doctor tab on
		// arrival.
		publicLinkService.tag = 2;
		publicLinkService.LinkPostAppService(MyHosDoc.this,MyHosDoc.this,MyHosDoc.this);
	}
	
	
	/**
	 * 绑定医生数据
	 */
	private void BandDoctorData(){		
		// When empty, both lists are hidden so that neither tab's earlier rows stay visible behind
		// the empty layout.
		if (docIsEmptyBoolean) {
			emptyhosdocLayout.setVisibility(View.VISIBLE);
			mydoctorListView.setVisibility(View.GONE);
			myhosListView.setVisibility(View.GONE);
		}else {
			// A new adapter is built on every call over the same doctorBeans list, so rows added
			// since the last bind appear after a rebind.
			ykzjAdapter=new YkzjAdapter(MyHosDoc.this, doctorBeans,MyHosDoc.this);
			mydoctorListView.setAdapter(ykzjAdapter);		
			emptyhosdocLayout.setVisibility(View.GONE);
			myhosListView.setVisibility(View.GONE);
			mydoctorListView.setVisibility(View.VISIBLE);
		}		
		// The active tab gets color17 for its text and underline, and the other tab gets color15
		// text and a color4 underline. BandHosData uses the mirror pairing, so the two must be
		// changed together.
		mydocTextView.setTextColor(getResources().getColor(R.color.color17));
		mydoclineView.setBackgroundColor(getResources().getColor(R.color.color17));
		myhosTextView.setTextColor(getResources().getColor(R.color.color15));
		myhoslineView.setBackgroundColor(getResources().getColor(R.color.color4));
	}
	
	/**
	 * 绑定医院数据
	 */
	private void BandHosData(){	
		// Mirrors BandDoctorData for hospitals. The visibility of myhosListView that it sets is
		// what the tag 1 reply checks before rebinding.
		if (hosIsEmptyBoolean) {
			emptyhosdocLayout.setVisibility(View.VISIBLE);
			mydoctorListView.setVisibility(View.GONE);
			myhosListView.setVisibility(View.GONE);
		}else { 
			hosAdapter=new HosAdapter(MyHosDoc.this, hosBeans,MyHosDoc.this);
			myhosListView.setAdapter(hosAdapter);
			emptyhosdocLayout.setVisibility(View.GONE);
			myhosListView.setVisibility(View.VISIBLE);
			mydoctorListView.setVisibility(View.GONE);
		}		
		mydocTextView.setTextColor(getResources().getColor(R.color.color15));
		mydoclineView.setBackgroundColor(getResources().getColor(R.color.color4));
		myhosTextView.setTextColor(getResources().getColor(R.color.color17));
		myhoslineView.setBackgroundColor(getResources().getColor(R.color.color17));
	}

	public void onCallBack(String returnValue, int tag) {
		// Message.obtain reuses a pooled message. The tag goes in what and the raw reply in obj,
		// which handleMessage casts back to String.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}
	
}
