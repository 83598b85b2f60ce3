/*
 * Shows the user's eyesight history and glasses data. Each onResume sends two requests with the
 * user id: glasses information under tag 0 and eyesight records under tag 1. Returning from
 * AddNewEyesight or GlassesInfomation therefore reloads both. Replies arrive through onCallBack,
 * which posts them to handler1. There, tag 0 fills myGlassBean and the per-eye glasses views,
 * while tag 1 splits the records into a first record for the top panel and a list for the rest.
 * BandApapter then writes those to the top text views and the ListView.
 */
package com.example.xsjyk;

import Adapter.MyEyesightAdapter;

import Bean.MyEyesightBean;
import Bean.MyGlassBean;

import Comman.CircleImageView;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyEyesight extends Activity implements PublicLinkService.ServiceCallBack {
	private ListView myEyesightListView;
	private TextView myeyesightpatientName;
	private CircleImageView myeyeheadimg;
	private TextView topdateTextView;
	private TextView topeyeleftTextView;
	private TextView topeyerightTextView;
	private TextView topglassleftTextView;
	private TextView topglassrightTextView;
	private TextView IfGlass;
	private MyEyesightBean topShowEyesightBean;
	private LinearLayout myeyesightdatalayout;
	private LinearLayout noeyesightdatalayout;
	
	/**
	 * Null until the first tag-0 reply with status "1"; after that a fresh bean is built on every
	 * such reply, left empty when the result is "[]".
	 */
	private MyGlassBean myGlassBean;
	private TextView lefteyedataTextView;
	private TextView righteyedataTextView;
	private LinearLayout myeyeviewleftLayout;
	private LinearLayout myeyeviewrightLayout;
	private TextView myeyssightaddneweyesightTextView;
	private ImageView setmyeyesightImageView;
	private LinearLayout backLayout;
	
	private ArrayList<MyEyesightBean> allArrayList=new ArrayList<MyEyesightBean>();
	private MyEyesightAdapter myEyesightAdapter;
	/**
	 * Kept as a string because it travels in the Bundle sent to GlassesInfomation; handler1 sets
	 * it to "true" once a glasses record is parsed.
	 */
	private String IsHaveglassInformation="false";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.myeyesight);
		
		myeyesightpatientName=(TextView)findViewById(R.id.myeyesightpatientName);
		myeyeheadimg=(CircleImageView)findViewById(R.id.myeyeheadimg);
		topdateTextView=(TextView)findViewById(R.id.topdate);
		topeyeleftTextView=(TextView)findViewById(R.id.topeyeleft);
		topeyerightTextView=(TextView)findViewById(R.id.topeyeright);
		topglassleftTextView=(TextView)findViewById(R.id.topglassleft);
		topglassrightTextView=(TextView)findViewById(R.id.topglassright);
		IfGlass=(TextView)findViewById(R.id.IfGlass);
		
		myeyesightdatalayout=(LinearLayout)findViewById(R.id.myeyesightdatalayout);
		noeyesightdatalayout=(LinearLayout)findViewById(R.id.noeyesightdatalayout);
		
		lefteyedataTextView=(TextView)findViewById(R.id.lefteyedata);
		righteyedataTextView=(TextView)findViewById(R.id.righteyedata);
		
		myeyeviewleftLayout=(LinearLayout)findViewById(R.id.myeyeviewleft);
		myeyeviewrightLayout=(LinearLayout)findViewById(R.id.myeyeviewright);
		myeyssightaddneweyesightTextView=(TextView)findViewById(R.id.myeyssightaddneweyesight);
		
		setmyeyesightImageView=(ImageView)findViewById(R.id.setmyeyesight);
		backLayout=(LinearLayout)findViewById(R.id.myeyesightback);
		
		// Tapping the empty-state area opens the same AddNewEyesight screen as the add link below.
		noeyesightdatalayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyEyesight.this,AddNewEyesight.class);
				startActivity(intent);
			}
		});
		
		setmyeyesightImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyEyesight.this,GlassesInfomation.class);
				Bundle bundle=new Bundle();
				// Both extras go through putSerializable; myGlassBean is still null here if no
				// tag-0 success reply has arrived yet.
				bundle.putSerializable("IsHaveglassInformation", IsHaveglassInformation);
				bundle.putSerializable("MyGlassBean", myGlassBean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		myeyssightaddneweyesightTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyEyesight.this,AddNewEyesight.class);
				startActivity(intent);
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PublicData.Finish(MyEyesight.this);
			}
		});
		
		myEyesightListView=(ListView)findViewById(R.id.myeyesightlistview);
		
		myeyesightpatientName.setText(PublicData.userDataBean.getUserName());
		
		// The avatar is read from a fixed file under external storage; when getDiskBitmap gives
		// null, the default drawable is shown instead.
		File temppath = Environment.getExternalStorageDirectory();
		String headimgurlString = temppath.getPath() + "/XSJYK/headimg.png";
		Bitmap bitmap=PublicData.getDiskBitmap(headimgurlString);
		if (bitmap == null) {
			myeyeheadimg.setImageResource(R.drawable.setusercenterpic);
		}else {
			myeyeheadimg.setImageBitmap(bitmap);
		}
	}

	
	
	private void getglassinformation() {
		PublicLinkService publiclinkservice=new PublicLinkService();
		publiclinkservice.methodNameString=PublicData.serviceURL+"/app/getglassinformation";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userId", PublicData.userDataBean.getId());
		publiclinkservice.map=map;
		publiclinkservice.tag=0;
		publiclinkservice.LinkPostAppService(this, this, this);
	}
	
	private void geteyesight() {
		PublicLinkService publiclinkservice=new PublicLinkService();
		publiclinkservice.methodNameString=PublicData.serviceURL+"/app/geteyesight";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userId", PublicData.userDataBean.getId());
		publiclinkservice.map=map;
		publiclinkservice.tag=1;
		publiclinkservice.LinkPostAppService(this, this, this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again whenever a launched screen returns, so new eyesight
		// records or glasses edits appear without recreating this activity.
		getglassinformation();
		geteyesight();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled through PublicData.Finish, and the key is not passed to super.onKeyDown,
		// so the framework's default back handling from this call does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK // 表示按返回键 时的操作
		) {
			// 后退
			PublicData.Finish(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {

		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// what carries the request tag: -1 for a failed call, 0 for glasses data, 1 for
				// eyesight records.
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// 返回出错
				if (tag == -1) {
					Toast.makeText(MyEyesight.this, "异常" + returnValue,
							Toast.LENGTH_LONG).show();
				}
				// 返回不出错
				else {

					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					// A non-object body or a missing status, error or result key throws and ends
					// in the catch's toast.
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();

					String status = dataJsonObject.getString("status");
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");

					if (tag == 0) {
						if (status.equals("0")) {
							Toast.makeText(MyEyesight.this, error,
									Toast.LENGTH_LONG).show();
						}else if (status.equals("1")) {
							JSONObject jsonObject=null;
							myGlassBean=new MyGlassBean();
							// This is a text comparison, so only the exact string "[]" means no
							// record; any other text is parsed as an array and its first element
							// is used.
							if (result.equals("[]")) {
								//没有此用户的眼镜信息时
								myeyeviewleftLayout.setVisibility(View.GONE);
								myeyeviewrightLayout.setVisibility(View.GONE);
							}else {
								IsHaveglassInformation="true";
								myeyeviewleftLayout.setVisibility(View.VISIBLE);
								myeyeviewrightLayout.setVisibility(View.VISIBLE);
								JSONArray resultArray=new JSONArray(result);
								jsonObject=resultArray.getJSONObject(0);
								myGlassBean.setId(jsonObject.getString("Id"));
								myGlassBean.setIsWear(jsonObject.getString("IsWear"));
								myGlassBean.setLastModiyTime(jsonObject.getString("LastModiyTime"));
								myGlassBean.setLeftCly(jsonObject.getString("LeftCly"));
								myGlassBean.setLeftSph(jsonObject.getString("LeftSph"));
								myGlassBean.setRightCly(jsonObject.getString("RightCly"));
								myGlassBean.setRightSph(jsonObject.getString("RightSph"));
								myGlassBean.setUserId(jsonObject.getString("UserId"));
								
								// Each label shows the Sph value and then, on a new line, the Cly
								// value, each followed by its fixed unit text.
								lefteyedataTextView.setText(myGlassBean.getLeftSph()+"度近视\n"+myGlassBean.getLeftCly()+"度散光");
								righteyedataTextView.setText(myGlassBean.getRightSph()+"度近视\n"+myGlassBean.getRightCly()+"度散光");
								
								// Only the exact string "false" counts as not wearing glasses; it
								// shows IfGlass and hides both eye views, overriding the VISIBLE
								// set just above.
								if (myGlassBean.getIsWear().equals("false")) {
									IfGlass.setVisibility(View.VISIBLE);
									myeyeviewleftLayout.setVisibility(View.GONE);
									myeyeviewrightLayout.setVisibility(View.GONE);
								}else {
									IfGlass.setVisibility(View.GONE);
									myeyeviewleftLayout.setVisibility(View.VISIBLE);
									myeyeviewrightLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					// Not an else-if, but tag holds one value, so at most one of the two branches
					// runs per message.
					if (tag == 1) {
						if (status.equals("0")) {
							Toast.makeText(MyEyesight.this, error,
									Toast.LENGTH_LONG).show();
						}else {
							if (result.equals("[]")) {
								// The empty-state layout takes over the screen here; tapping it
								// leads to AddNewEyesight.
								myeyesightdatalayout.setVisibility(View.GONE);
								noeyesightdatalayout.setVisibility(View.VISIBLE);
							}else {
								myeyesightdatalayout.setVisibility(View.VISIBLE);
								noeyesightdatalayout.setVisibility(View.GONE);
								// Cleared first because onResume repeats this request; without it,
								// the same records would be appended again on each return to the
								// screen.
								allArrayList.clear();
								JSONArray jsonArray=new JSONArray(result);
								JSONObject jsonObject=null;
								MyEyesightBean tempBean=null;
								for (int i = 0; i < jsonArray.length(); i++) {
									jsonObject=jsonArray.getJSONObject(i);
									tempBean = new MyEyesightBean();
									tempBean.setChsMonth(jsonObject.getString("ChsMonth"));
									tempBean.setCreateBy(jsonObject.getString("CreateBy"));
									tempBean.setCreateTime(jsonObject.getString("CreateTime"));
									tempBean.setEyeLeft(jsonObject.getString("EyeLeft"));
									tempBean.setEyeRight(jsonObject.getString("EyeRight"));
									tempBean.setGlassesEyeLeft(jsonObject.getString("GlassesEyeLeft"));
									tempBean.setGlassesEyeRight(jsonObject.getString("GlassesEyeRight"));
									tempBean.setLastModifyBy(jsonObject.getString("LastModifyBy"));
									tempBean.setLastModifyTime(jsonObject.getString("LastModifyTime"));
									tempBean.setRecordTime(jsonObject.getString("RecordTime"));
									tempBean.setRecordTimeText(jsonObject.getString("RecordTimeText"));
									tempBean.setTotalCount(jsonObject.getString("TotalCount"));
									tempBean.setUserId(jsonObject.getString("UserId"));
									// The first record goes to the top panel and the rest to the
									// list; e.g. three records give one top record and a list of
									// two, while a single record gives an empty list.
									if (i==0) {
										topShowEyesightBean=tempBean;
									}else {
										allArrayList.add(tempBean);
									}
								}
								// Called after the loop, which stores record 0 in
								// topShowEyesightBean before BandApapter reads it.
								BandApapter();
							}
						}
					}
				}
			} catch (Exception e) {
				Toast.makeText(MyEyesight.this, "异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};

	private void BandApapter() {
		// The date text joins two PublicData.getDateFormat results on RecordTimeText, one for
		// "Month" and one for "Day", each followed by its unit character.
		topdateTextView.setText(PublicData.getDateFormat(topShowEyesightBean.getRecordTimeText(), "Month")
			+"月"+PublicData.getDateFormat(topShowEyesightBean.getRecordTimeText(), "Day")+"日");
		topeyeleftTextView.setText(topShowEyesightBean.getEyeLeft());
		topeyerightTextView.setText(topShowEyesightBean.getEyeRight());
		topglassleftTextView.setText(topShowEyesightBean.getGlassesEyeLeft());
		topglassrightTextView.setText(topShowEyesightBean.getGlassesEyeRight());
		// A new adapter is built on each call over the same allArrayList instance that handler1
		// clears and refills.
		myEyesightAdapter=new MyEyesightAdapter(this, allArrayList, this);
		myEyesightListView.setAdapter(myEyesightAdapter);
	}

	@Override
	public void onCallBack(String returnValue, int tag) {
		// The reply text and tag are packed into a pooled Message so that handler1's handleMessage
		// processes them on the handler's own thread.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}
}
