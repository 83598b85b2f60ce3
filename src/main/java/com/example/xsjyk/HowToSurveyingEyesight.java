/*
 * Shows a static page on how to check eyesight; its back bar closes it by calling finish()
 * directly rather than through PublicData.Finish.
 */
package com.example.xsjyk;

import Comman.PublicData;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 如何检查视力界面
* */
public class HowToSurveyingEyesight extends Activity{
	private LinearLayout backLayout;//控件声明
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(),this);
		setContentView(R.layout.howtosurveyingeyesight);
		backLayout=(LinearLayout)findViewById(R.id.howtosurveyingeyesightback);
		// There is no back-key override here, so the system back key keeps the default Activity
		// behaviour.
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
			
	}
}
