/*
 * Shows the medical records the query screen assembled in
 * PublicData.selectmedicalRecordAllDetailBeans. When that list has entries, it shows the result
 * layout with a count and binds the list to MedicalRecordAllDetailAdapter; otherwise only the
 * empty layout is shown.
 */
package com.example.xsjyk;

import Adapter.MedicalRecordAllDetailAdapter;

import Comman.PublicData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

@SuppressLint("NewApi")
@SuppressWarnings("unused")
public class ChaXunBingLiResult extends Activity {
	private TextView  mediccount;
	private LinearLayout hasbingliLayout, emptyLayout;
	private ListView chaxunbingliresultlistview;
	private MedicalRecordAllDetailAdapter medicalRecordAllDetailAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.chaxunbingliresult);
		mediccount = (TextView) findViewById(R.id.mediccount);
		hasbingliLayout = (LinearLayout) findViewById(R.id.hasbingliLayout);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		findViewById(R.id.chaxunbingliresultback).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		chaxunbingliresultlistview=(ListView) findViewById(R.id.chaxunbingliresultlistview);
		// The list size alone decides which layout is visible; with three records the header reads
		// 共查询到3份档案.
		if(PublicData.selectmedicalRecordAllDetailBeans.size()>0){
			hasbingliLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			mediccount.setText("共查询到"+PublicData.selectmedicalRecordAllDetailBeans.size()+"份档案");
			BandAdapter();
		}else{
			hasbingliLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
		
	}
	private void BandAdapter(){
		// The adapter is built directly over the shared PublicData list, with the activity passed
		// for both of its other arguments.
		medicalRecordAllDetailAdapter=new MedicalRecordAllDetailAdapter(this, PublicData.selectmedicalRecordAllDetailBeans, this);
		chaxunbingliresultlistview.setAdapter(medicalRecordAllDetailAdapter);
	}
}
