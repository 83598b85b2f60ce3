/*
 * Lets the user rate a booking with one to five stars and, for low ratings, with labels, then
 * posts the rating to the server. onCreate builds the five star views and requests the label
 * options. Each request goes out through PublicLinkService, whose reply arrives in onCallBack and
 * is forwarded to handler1, which branches on the request tag (1 for options, 2 for submit). The
 * options reply sets key, the star count below which labels are demanded, and fills the GridView
 * through BandAdapter. The submit click checks xingji and bumanyiArrayList before calling
 * AppraisePost, and a successful submit resets that state and closes the screen.
 */
package com.example.xsjyk;

import Adapter.JiuZhenPingJiaAdapter;

import Bean.MyOrderBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JiuZhenPingJia extends Activity implements PublicLinkService.ServiceCallBack {
	
	//全局变量
	//###########################################################################
	//窗体及内部控件	
	private JiuZhenPingJiaAdapter jiuZhenPingJiaAdapter;
	//为GridView填加Adapter用的数据来源集合
	private ArrayList<String> jiuzhenpingjiaArrayList = new ArrayList<String>();
		
	//显示评价标签的GridView
	private GridView allGridView;
	
	//评星布局
	private LinearLayout pingjiaxingLayout;
	
	//不满意布局
	private LinearLayout bumanyiLayout;
	
	//评价用的数据类
	private MyOrderBean myOrderBean;
	
	//共有的hashmap
	//###########################################################################
	//评价用的hashmap
	public HashMap<Integer, ImageView> pingjiaHashMap = new HashMap<Integer, ImageView>();
	//不满意选项的集合
	public static ArrayList<String> bumanyiArrayList = new ArrayList<String>();
	
	//评星结果
	private int xingji = 0;
	//标签集合
	private String raise = "";
	
	//区分标志
	private  int key;
	
	//###########################################################################
		
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.jiuzhenpingjia);
		
		Intent intent = getIntent();
		// The launching Intent must carry a serialized MyOrderBean under "MyOrderBean", whose
		// user, doctor and booking ids are what AppraisePost sends; with no extras at all,
		// getExtras() returns null and this line throws.
		myOrderBean = (MyOrderBean) intent.getExtras().getSerializable("MyOrderBean");	
		// bumanyiArrayList is static and outlives any one screen, so it is emptied here; otherwise
		// labels chosen on an earlier rating would be submitted again. Nothing in this class adds
		// to it.
		bumanyiArrayList.clear();
		
		bumanyiLayout = (LinearLayout) findViewById(R.id.bumanyiLayout);
		
		pingjiaxingLayout = (LinearLayout) findViewById(R.id.pingjiaxingLayout);
		//返回按钮
		findViewById(R.id.jiuzhenpingjiaback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		allGridView = (GridView) findViewById(R.id.jiuzhenpingjiaGridView);
				
		findViewById(R.id.jiuzhenpingjia_tijiao_TextView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: no star chosen, then a rating below key with no label
				// selected. Until the options reply arrives key is 0, so the label check cannot
				// trigger.
				if (xingji == 0) {
					Toast.makeText(JiuZhenPingJia.this, "请给出评价", Toast.LENGTH_LONG).show();
				}else if (xingji < key && bumanyiArrayList.size()==0) {
					Toast.makeText(JiuZhenPingJia.this, "请选择您不满意的选项", Toast.LENGTH_LONG).show();
				}else {
					// raise is rebuilt on each submit, and labels are joined with a trailing
					// separator, e.g. ["A","B"] gives "A;B;". At or above key it stays empty even
					// if labels were picked.
					raise = "";
					if (xingji < key) {
						for (String str : bumanyiArrayList) {
							raise = raise+str+";";
						}
					}
					AppraisePost();
				}

			}
		});
		
		
		// Tags and map keys run 1 to 5 and equal the star's rank, which is what the click handler
		// reads back as the score.
		for (int i = 1; i < 6; i++) {
			ImageView imageView = new ImageView(JiuZhenPingJia.this);
			imageView.setImageResource(R.drawable.xinghui);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PublicData.Dp2Px(JiuZhenPingJia.this, 35.0F), PublicData.Dp2Px(JiuZhenPingJia.this, 35.0F));
			int pading = PublicData.Dp2Px(JiuZhenPingJia.this, 10.0F);
			layoutParams.setMargins(pading, pading, pading, pading);
			imageView.setLayoutParams(layoutParams);
			
			pingjiaHashMap.put(i, imageView);
			pingjiaxingLayout.addView(imageView);
			imageView.setTag(i);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Example: with key 3, tapping star 2 sets xingji to 2, lights stars 1 and 2
					// and shows the label layout; tapping star 4 then hides it again.
					int tag = (Integer) v.getTag();
					xingji = tag;
					ChangeImgList(tag, pingjiaHashMap, true);
					
					if (tag < key) {
						bumanyiLayout.setVisibility(View.VISIBLE);
					}else {
						bumanyiLayout.setVisibility(View.GONE);
					}

				}
			});
		}
		
		
		GetAppraiseOption();
		
	}
	
	/**
	 *  根据评星结果改变星星图片，并设置是否可点击
	 * @param i
	 */
	private void ChangeImgList(int i,HashMap<Integer, ImageView> imgHashMap,Boolean IsClick) {

		// Recolours every star from scratch: ranks up to i get xinghuang and the rest xinghui, so
		// for i = 3 stars 1 to 3 are lit and 4 and 5 are not. IsClick sets the clickable flag on
		// all stars, and this class always passes true.
		for( Integer index : imgHashMap.keySet()) {
			ImageView item = imgHashMap.get(index);			
			if (IsClick) {
				item.setClickable(true);
			}else {
				item.setClickable(false);
			}
			
			
			if (index <= i) {
				item.setImageResource(R.drawable.xinghuang);
			}else {
				item.setImageResource(R.drawable.xinghui);
			}
		}
	}
	
	/**
	 * 获取评价 标签选项
	 */
	private void GetAppraiseOption() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL +
				"/App/GetAppraiseOption";
		// Tag 1 routes the reply to the options branch of handler1; no parameters are sent.
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, JiuZhenPingJia.this, JiuZhenPingJia.this);
	}
	/**
	 * 提交评价
	 */
	private void AppraisePost() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL +
				"/App/AppraisePost";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserId", myOrderBean.getUserId());
		map.put("DoctorId", myOrderBean.getDoctor());
		map.put("BookingId", myOrderBean.getId());
		// The score is sent as its decimal text, "1" to "5"; AppraiseLabel is empty when the
		// rating is at or above key.
		map.put("AppraiseScore", xingji+"");
		map.put("AppraiseLabel", raise);
		publicLinkService.map = map;	
		publicLinkService.tag = 2;
		publicLinkService.LinkPostAppService(this, JiuZhenPingJia.this, JiuZhenPingJia.this);
	}
	
	
	/**
	 * 为GridView填加Adapter数据源 即：jiuzhenpingjiaArrayList中的数据
	 */
	private void BandAdapter() {
		// A new adapter is built on each options reply rather than updating the old one; the
		// activity itself is passed as the adapter's third argument.
		jiuZhenPingJiaAdapter = new JiuZhenPingJiaAdapter(JiuZhenPingJia.this, jiuzhenpingjiaArrayList, JiuZhenPingJia.this);
		allGridView.setAdapter(jiuZhenPingJiaAdapter);
	}
	/**
	 * 接口回调 返回要执行的任务方法
	 */
	@Override
	public void onCallBack(String returnValue, int tag) {

		// Forwarding through handler1, created with this activity on its thread, makes the parsing
		// and Toasts run on that thread whatever thread calls back.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);

	}
	/**
	 * 处理请求回来的任务方法
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				int requestCode = msg.what;
				String returnValueString = (String) msg.obj;

				// Tag -1 carries an error text instead of JSON and is only shown. Any other reply
				// is a JSON object whose status, error and result must all be present, or
				// getString throws into the catch below.
				if (requestCode == -1) {

					Toast.makeText(JiuZhenPingJia.this, "异常:" + returnValueString,
							Toast.LENGTH_LONG).show();
				}else {

					JSONTokener returnJsonTokener = new JSONTokener(returnValueString);
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();

					String status = dataJsonObject.getString("status");
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");
					
					
					if (requestCode == 1) {

						if (!status.equals("1")) {
							Toast.makeText(JiuZhenPingJia.this, error,
									Toast.LENGTH_LONG).show();
						} else {
							// result is itself JSON text and is parsed a second time; its Key must
							// be an integer string, or parseInt throws and key keeps its old
							// value.
							JSONTokener JsonTokener = new JSONTokener(result);
							JSONObject jsonObject = (JSONObject) JsonTokener.nextValue();
							
							String LabelList = jsonObject.getString("LabelList");
							key = Integer.parseInt(jsonObject.getString("Key"));
							
							// LabelList is JSON array text of strings, and a non-string element
							// fails the cast. The list is cleared first so a repeated reply does
							// not double the labels.
							JSONArray jsonArray = new JSONArray(LabelList);
							jiuzhenpingjiaArrayList.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								String label = (String) jsonArray.get(i);
								jiuzhenpingjiaArrayList.add(label);
							}
							//填加Adapter
							BandAdapter();
						}
					}
					
					if (requestCode == 2) {

						if (status.equals("1")) {
							Toast.makeText(JiuZhenPingJia.this, "提交成功",
									Toast.LENGTH_LONG).show();
							// State is reset before finishing, so the static label list is also
							// empty for the next rating screen.
							xingji = 0;
							bumanyiArrayList.clear();
							JiuZhenPingJia.this.finish();
						} else {
							Toast.makeText(JiuZhenPingJia.this, error,
									Toast.LENGTH_LONG).show();
						}
					}
				}
			} catch (Exception ex) {
				Toast.makeText(JiuZhenPingJia.this, "异常" + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	};
}
