/*
 * Screen for entering a new vision record of four readings: left and right eye, and left and right
 * eye with glasses. Tapping a row opens AddNewEyesight_ActionSheet with that row's current text
 * and an index from 0 to 3. The sheet reports back through onClick(int), which copies the sheet's
 * static selection into the matching text. Save posts the four values, the user id and the current
 * time through PublicLinkService with tag 0. The reply comes back through onCallBack to handler1,
 * which shows an error toast or closes the screen.
 */
package com.example.xsjyk;

import ActionSheet.AddNewEyesight_ActionSheet;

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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 添加最新视力记录
 */
public class AddNewEyesight extends Activity implements
		OnActionSheetSelected, DialogInterface.OnCancelListener,PublicLinkService.ServiceCallBack {

	private Button addneweyesightsave;
	private TextView addeyeleftdata,addeyerightdata,addnoglassleftdata,addnoglassrightdata;
	private RelativeLayout addeyeleftlayout,addeyerightlayout,addnoglassleftlayout,addnoglassrightlayout;
	private LinearLayout addhowtosruveyeyesightLayout,backLayout;

	/*
	 * 网络请求回调，更新UI
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {

		// Runs on the thread that built the handler, the UI thread for this activity field, so it
		// can show toasts and finish the screen.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// A tag of -1 carries a failure text instead of JSON, and it is shown after the
				// prefix.
				if (tag == -1) {
					Toast.makeText(AddNewEyesight.this, "异常" + returnValue,
							Toast.LENGTH_LONG).show();
				} else {
					JSONTokener returnJsonTokener = new JSONTokener(returnValue);
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();
					// getString throws JSONException for a missing key, so a reply without status,
					// error or result ends in the catch toast below.
					String status = dataJsonObject.getString("status");
					String error = dataJsonObject.getString("error");
					dataJsonObject.getString("result");

					// 添加新视力
					if (tag == 0) {
						// Status "0" shows the server's error text and keeps the screen open; any
						// other status counts as success.
						if (status.equals("0")) {
							Toast.makeText(AddNewEyesight.this,
									error, Toast.LENGTH_LONG).show();
						} else {
							PublicData.Finish(AddNewEyesight.this);//添加成功，退出页面
						}
					}

				}
			} catch (Exception ex) {
				// Also catches a reply that is not a JSON object, since the cast above then throws
				// ClassCastException.
				Toast.makeText(AddNewEyesight.this, "异常" + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(),this);
		setContentView(R.layout.addneweyesight);
		addneweyesightsave=(Button)findViewById(R.id.addneweyesightsave);
		addeyeleftdata=(TextView)findViewById(R.id.addeyeleftdata);
		addeyerightdata=(TextView)findViewById(R.id.addeyerightdata);
		addnoglassleftdata=(TextView)findViewById(R.id.addnoglassleftdata);
		addnoglassrightdata=(TextView)findViewById(R.id.addnoglassrightdata);
		
		addeyeleftlayout=(RelativeLayout)findViewById(R.id.addeyeleftlayout);
		addeyerightlayout=(RelativeLayout)findViewById(R.id.addeyerightlayout);
		addnoglassleftlayout=(RelativeLayout)findViewById(R.id.addnoglassleftlayout);
		addnoglassrightlayout=(RelativeLayout)findViewById(R.id.addnoglassrightlayout);
		addhowtosruveyeyesightLayout=(LinearLayout)findViewById(R.id.addhowtosruveyeyesightLayout);
		backLayout=(LinearLayout)findViewById(R.id.addneweyesightback);
		addneweyesightsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving is refused only when all four readings are empty; one filled value is
				// enough, and the empty ones are later sent as "-".
				if(addeyeleftdata.getText().toString().equals("") 
						&& addeyerightdata.getText().toString().equals("")
						&& addnoglassleftdata.getText().toString().equals("")
						&& addnoglassrightdata.getText().toString().equals("")){
					
					Toast.makeText(AddNewEyesight.this, "请输入您的视力测量结果", Toast.LENGTH_SHORT).show();
				}
				else{
					addeyesight();
				}
			}
		});
		
		/*
		 * 左眼点击
		 */
		addeyeleftlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The last argument is the row index that the sheet hands back to onClick(int), so
				// each row must use its own index from 0 to 3.
				AddNewEyesight_ActionSheet.showSheet(AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, addeyeleftdata.getText().toString(), 0);
			}
		});
		
		/*
		 * 右眼点击
		 */
		addeyerightlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddNewEyesight_ActionSheet.showSheet(AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, addeyerightdata.getText().toString(), 1);
			}
		});
		
		/*
		 * 戴镜
		 * 左
		 */
		addnoglassleftlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddNewEyesight_ActionSheet.showSheet(AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, addnoglassleftdata.getText().toString(), 2);
			}
		});
		
		/*
		 * 戴镜
		 * 右眼
		 */
		addnoglassrightlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddNewEyesight_ActionSheet.showSheet(AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, AddNewEyesight.this, addnoglassrightdata.getText().toString(), 3);
			}
		});
		
		/*
		 * 查看如何测量视力
		 */
		addhowtosruveyeyesightLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddNewEyesight.this,HowToSurveyingEyesight.class);
				startActivity(intent);
			}
		});
		
		/*
		 * 返回按钮
		 */
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddNewEyesight.this.finish();
			}
		});
	}

	
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	
	/**
	 * Receives the index given to showSheet. 0 and 1 are the bare left and right eye, and 2 and 3
	 * are the glasses rows; any other value changes nothing.
	 */
	@Override
	public void onClick(int whichButton) {
		//左眼
		if(whichButton==0){
			// The text comes from the sheet's static field, so it holds whatever the sheet last
			// stored there.
			addeyeleftdata.setText(AddNewEyesight_ActionSheet.seletDataString);
		}
		//右眼
		if(whichButton==1){
			addeyerightdata.setText(AddNewEyesight_ActionSheet.seletDataString);
		}
		//戴镜左眼
		if(whichButton==2){
			addnoglassleftdata.setText(AddNewEyesight_ActionSheet.seletDataString);
		}
		//戴镜右眼
		if(whichButton==3){
			addnoglassrightdata.setText(AddNewEyesight_ActionSheet.seletDataString);
		}
	}
	
	/*
	 * 
	 * 添加新视力
	 */
	private void addeyesight(){
		// The record time uses the pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		PublicLinkService publicLinkService=new PublicLinkService();
		publicLinkService.methodNameString=PublicData.serviceURL+"/app/addeyesight";
		
		// Each empty field is replaced by "-". For example, with only the left eye filled, EyeLeft
		// carries its text and the other three keys carry "-".
		String eyeleftdata=addeyeleftdata.getText().toString();
		if(addeyeleftdata.getText().toString().equals("")){
			eyeleftdata="-";
		}
		
		String eyerightdata=addeyerightdata.getText().toString();
		if(addeyerightdata.getText().toString().equals("")){
			eyerightdata="-";
		}
		
		String glassleftdata=addnoglassleftdata.getText().toString();
		if(addnoglassleftdata.getText().toString().equals("")){
			glassleftdata="-";
		}
		
		String glassrightdata=addnoglassrightdata.getText().toString();
		if(addnoglassrightdata.getText().toString().equals("")){
			glassrightdata="-";
		}
		
		HashMap<String,String> map=new HashMap<String,String>();
		// A logged-in user is required here, since getId is called on PublicData.userDataBean.
		map.put("UserId",PublicData.userDataBean.getId());
		map.put("EyeLeft", eyeleftdata);
		map.put("EyeRight", eyerightdata);
		map.put("GlassesEyeLeft", glassleftdata);
		map.put("GlassesEyeRight", glassrightdata);
		map.put("RecordTime", date);
		publicLinkService.map=map;
		// The tag is passed back in onCallBack and selects the add-record branch in handler1.
		publicLinkService.tag=0; //添加新视力
		publicLinkService.LinkPostAppService(this,this,this);
	}

	@Override
	public void onCallBack(String returnValue, int tag) {
		// Posting to handler1 moves the reply and its tag onto the handler's thread before any
		// view is touched.
		Message msg = Message.obtain();
		msg.obj = returnValue;
		msg.what = tag;
		handler1.sendMessage(msg);
	}
	
	
	
}
