/*
 * Confirmation screen that receives a booked order under the key "MyOrderBean". On OK it forwards
 * the same bean to Yygh under the same key and closes itself, so going back from Yygh skips this
 * screen. The back control only closes it.
 */
package com.example.xsjyk;

import Bean.MyOrderBean;

import Comman.PublicData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class YuYueGuaHaoTiJiao extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.yuyueguahaotijiao);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Declared final so the click listener below can capture it and pass it on unchanged.
		final MyOrderBean myOrderBean=(MyOrderBean)bundle.getSerializable("MyOrderBean");
		findViewById(R.id.yuyueguahaotijiaoOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YuYueGuaHaoTiJiao.this, Yygh.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("MyOrderBean", myOrderBean);
				intent.putExtras(bundle);
				startActivity(intent);
				YuYueGuaHaoTiJiao.this.finish();
			}
		});
		
		findViewById(R.id.yuyueguahaotijiaoback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YuYueGuaHaoTiJiao.this.finish();
			}
		});
	}
}
