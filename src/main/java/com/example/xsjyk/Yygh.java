/*
 * Shows one appointment's details and lets the user cancel it while it is still pending or
 * confirmed. onCreate reads a MyOrderBean from the intent extras, finds the views and has
 * BandViewData fill them from the bean's coded string fields. Tapping cancel opens an action
 * sheet, and choosing its first button posts the order id to the CancelMyBooking service with tag
 * 1. The reply comes back through onCallBack and is passed to handler1. On success, handler1 sets
 * the bean's status to the cancelled code and runs BandViewData again, so the screen is redrawn
 * from that same bean.
 */
package com.example.xsjyk;

import ActionSheet.YyghCancel_ActionSheet;

import Bean.MyOrderBean;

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
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Yygh extends Activity implements OnActionSheetSelected,DialogInterface.OnCancelListener,PublicLinkService.ServiceCallBack{
	private LinearLayout yyghDescribeLayout;
	private Button cancelButton;
	private TextView Status;
	private MyOrderBean myOrderBean;
	private TextView yyghhosName;
	private TextView yyghdepname;
	private TextView yyghdocname;
	private TextView yyghdate;
	private TextView yyghpatient;
	private TextView yyghBookingType;
	private TextView yyghDescribe;
	private LinearLayout yyghbottom;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 PublicData.setTranslucentStatus(getWindow(), this);
	     setContentView(R.layout.yygh);
	     Intent intent=getIntent();
	     Bundle bundle=intent.getExtras();
	     // The caller must put a MyOrderBean under this key, because every view filled by
	     // BandViewData reads from it.
	     myOrderBean=(MyOrderBean)bundle.getSerializable("MyOrderBean");
	     yyghDescribeLayout=(LinearLayout)findViewById(R.id.yyghDescribeLayout);
	     cancelButton=(Button)findViewById(R.id.yyghcancel);
	     Status=(TextView)findViewById(R.id.Status);
	     yyghhosName=(TextView)findViewById(R.id.yyghhosName);
	     yyghdepname=(TextView)findViewById(R.id.yyghdepname);
	     yyghdocname=(TextView)findViewById(R.id.yyghdocname);
	     yyghdate=(TextView)findViewById(R.id.yyghdate);
	     yyghpatient=(TextView)findViewById(R.id.yyghpatient);
	     yyghBookingType=(TextView)findViewById(R.id.yyghBookingType);
	     yyghDescribe=(TextView)findViewById(R.id.yyghDescribe);
	     yyghbottom=(LinearLayout)findViewById(R.id.yyghbottom);
	     findViewById(R.id.yyghback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	     cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String date=yyghdate.getText().toString();
				// The sheet gets the date line already shown on screen, which holds the date,
				// weekday and part of day, not the raw schedule date.
				YyghCancel_ActionSheet.showSheet(Yygh.this, Yygh.this, Yygh.this, Yygh.this,date);
			}
		});
	     BandViewData();
	}
	/**
	 * Each code is tested with separate ifs, so a value outside the listed codes leaves that view
	 * as it was, either the layout default or the text from an earlier pass.
	 */
	private void BandViewData() {
		yyghhosName.setText(myOrderBean.getHospitalName());
		String week=PublicData.returnWeekfromDate(myOrderBean.getScheduleDateText());
		String dayText="";
		// Day type "1" gives 全天, "2" gives 上午 and "3" gives 下午; any other value leaves dayText
		// empty, so the line ends with the weekday and two spaces.
		if(myOrderBean.getDayType().equals("1"))
		{
			dayText="全天";
		}
		if(myOrderBean.getDayType().equals("2"))
		{
			dayText="上午";
		}
		if(myOrderBean.getDayType().equals("3"))
		{
			dayText="下午";
		}
		yyghdate.setText(myOrderBean.getScheduleDateText()+"  "+week+"  "+dayText);
		yyghpatient.setText(myOrderBean.getPatientName()+"  "+myOrderBean.getSexText()+"  "+myOrderBean.getAge()+"岁");
		yyghDescribe.setText(myOrderBean.getDescribe());
		String BookingType=myOrderBean.getBookingType();
		// This local String hides the Status TextView field, so the view is reached below as
		// this.Status.
		String Status=myOrderBean.getStatus();
		// First visits have no department or doctor yet, so placeholders are shown and the
		// description row is visible; follow-ups (code "2") show the booked department and doctor
		// and hide that row.
		if(BookingType.equals("1"))
		{//初诊
			yyghBookingType.setText("初诊");
			yyghdepname.setText("暂无");
			yyghdocname.setText("暂无");
			yyghDescribeLayout.setVisibility(View.VISIBLE);
		}
		if(BookingType.equals("2"))
		{//复诊
			yyghBookingType.setText("复诊");
			yyghdepname.setText(myOrderBean.getDepartmentName());
			yyghdocname.setText(myOrderBean.getDoctorName());
			yyghDescribeLayout.setVisibility(View.GONE);
		}
		// The yyghbottom bar stays visible for codes "1" and "2" and is hidden for "3" and "4";
		// after a successful cancel the status is "4", so the redraw hides it.
		if(Status.equals("1"))
		{//待确认
			this.Status.setText("订单状态：待确认");
			yyghbottom.setVisibility(View.VISIBLE);
		}
		if(Status.equals("2"))
		{//已确认
			this.Status.setText("订单状态：已确认");
			yyghbottom.setVisibility(View.VISIBLE);
		}
		if(Status.equals("3"))
		{//已就诊
			this.Status.setText("订单状态：已就诊");
			yyghbottom.setVisibility(View.GONE);
		}
		if(Status.equals("4"))
		{//已取消
			this.Status.setText("订单状态：已取消");
			yyghbottom.setVisibility(View.GONE);
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	@Override
	public void onClick(int whichButton) {
		// Only the sheet's first button (index 0) sends the cancel request; other indexes do
		// nothing.
		if(whichButton==0){
			CancelMyBooking();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try{
				int tag = msg.what;
	            String returnValue = (String)msg.obj; 
	            if(tag==-1)
	            {
	            	Toast.makeText(Yygh.this, "异常" + returnValue, Toast.LENGTH_LONG).show();  
	            }
	            else
	            {
	            	JSONTokener returnJsonTokener = new JSONTokener(returnValue);
	        		JSONObject dataJsonObject = (JSONObject) returnJsonTokener.nextValue();
	            	String status = dataJsonObject.getString("status");
	    			String error = dataJsonObject.getString("error");
	    			// getString throws when the key is absent, so a reply without result ends in
	    			// the catch toast even though its value is not kept.
	    			dataJsonObject.getString("result");
	    			if(tag==1){//取消预约
	    				// Status "0" means the cancel was refused, and the server's error text is
	    				// shown; any other status is taken as success.
	    				if(status.equals("0")){
	    					Toast.makeText(Yygh.this, error, Toast.LENGTH_LONG).show();
	    				}
	    				else{
	    					myOrderBean.setStatus("4");
	    					BandViewData();
	    				}
	    			}
	            }
			}
			catch(Exception ex){
				// A reply that is not a JSON object makes the cast throw and lands here, as does
				// any missing key.
				Toast.makeText(Yygh.this, "异常" + ex.getMessage(), Toast.LENGTH_LONG).show();
			}
		};
	};
	private void CancelMyBooking() {
		PublicLinkService publicLinkService=new PublicLinkService();
		// The request carries only the order id; tag 1 is what routes the reply to the cancel
		// branch in handler1.
		publicLinkService.methodNameString=PublicData.serviceURL+"/App/CancelMyBooking";
		HashMap<String,String> map=new HashMap<String, String>();
		map.put("id", myOrderBean.getId());
		publicLinkService.map=map;
		publicLinkService.tag=1;
		publicLinkService.LinkPostAppService(this, Yygh.this, this);
	}
	@Override
	public void onCallBack(String returnString, int tag) {
		// Packing the reply and tag into a Message means parsing and view updates run through
		// handler1, not on whatever thread PublicLinkService calls back on.
		Message message=Message.obtain();
		message.obj=returnString;
		message.what=tag;
		handler1.sendMessage(message);
	}
}
