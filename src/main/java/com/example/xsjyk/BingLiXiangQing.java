/*
 * Displays one medical record received through the launching Intent: visit details, a patient
 * line, the diagnosis, and advice rows built in code. Whether the record is already stored is
 * decided by matching the current user id and the visit log id against the shared list in
 * PublicData. That check chooses whether the delete or the save button is shown. Saving appends to
 * that list and deleting removes from it. Both then write the whole list as JSON to one
 * preferences key, so storage mirrors the list. Delete goes through an action sheet whose choice
 * returns via onClick(int).
 */
package com.example.xsjyk;

import ActionSheet.DeleteBingLi_ActionSheet;

import Bean.DoctorAdviceBean;
import Bean.DoctorDiagnosisBean;
import Bean.MedicalRecordAllDetailBean;
import Bean.PatientInfoBean;
import Bean.VisitLogBean;

import Comman.JsonUtil;
import Comman.OnActionSheetSelected;
import Comman.PublicData;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Implements the action-sheet selection and cancel callbacks so this activity itself can be passed
 * as the listener when the delete sheet is shown.
 */
public class BingLiXiangQing extends Activity implements OnActionSheetSelected,OnCancelListener {

	private TextView deletebingliTextView;
	private TextView savebingliTextView;
	
	/**
	 * Holds the stored JSON of all saved records under the key "medicalRecordJsonString"; save and
	 * delete both overwrite that key with the full list.
	 */
	private SharedPreferences binglidataPreferences;
	/**
	 * The record on screen, taken from the Intent extras in onCreate; its visit log id is the key
	 * used to find it in the shared list.
	 */
	private MedicalRecordAllDetailBean medicalRecordAllDetailBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.binglixiangqing);
		deletebingliTextView=(TextView) findViewById(R.id.deletebingliTextView);
		savebingliTextView=(TextView) findViewById(R.id.savebingliTextView);
		binglidataPreferences =getSharedPreferences("binglidataPreferences", MODE_PRIVATE);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the launching Intent to carry extras with a serialized record under this key;
		// without extras, bundle is null and this line throws.
		medicalRecordAllDetailBean=(MedicalRecordAllDetailBean)bundle.getSerializable("MedicalRecordAllDetailBean");
		
		PatientInfoBean tempPatientInfoBean=medicalRecordAllDetailBean.getPatientInfoBean();
		VisitLogBean tempVisitLogBean=medicalRecordAllDetailBean.getVisitLogBean();
		DoctorDiagnosisBean tempDoctorDiagnosisBean=medicalRecordAllDetailBean.getDoctorDiagnosisBean();
        ArrayList<DoctorAdviceBean> tempDoctorAdviceBeans=medicalRecordAllDetailBean.getTempDoctorAdviceBeans();
        
        // Stays true once any entry matches; the loop never stops early, so several matching
        // entries still just give true.
        boolean ishastempmedical=false;
		if (PublicData.medicalRecordAllDetailBeans.size()>0) {
			for(MedicalRecordAllDetailBean medicalRecordAllDetailBean2:PublicData.medicalRecordAllDetailBeans){
				if(medicalRecordAllDetailBean2.userDataBean.getId().equals(PublicData.userDataBean.getId())
						&& medicalRecordAllDetailBean2.getVisitLogBean().getId().equals(medicalRecordAllDetailBean.getVisitLogBean().getId())){
					ishastempmedical=true;
				}
			}
		}
		// Exactly one of the two buttons is visible: delete when the record is already stored,
		// save otherwise.
		if(ishastempmedical){
			deletebingliTextView.setVisibility(View.VISIBLE);
			savebingliTextView.setVisibility(View.GONE);
		}else{
			deletebingliTextView.setVisibility(View.GONE);
			savebingliTextView.setVisibility(View.VISIBLE);
		}
        
        TextView VisitLogNum=(TextView) findViewById(R.id.VisitLogNum);
        TextView VisitLogHospital=(TextView) findViewById(R.id.VisitLogHospital);
        TextView VisitLogDempartment=(TextView) findViewById(R.id.VisitLogDempartment);
        TextView VisitLogDoctor=(TextView) findViewById(R.id.VisitLogDoctor);
        TextView VisitTime=(TextView) findViewById(R.id.VisitTime);
        
        TextView PatientInfo=(TextView) findViewById(R.id.PatientInfo);
        TextView DiagnosisInfo=(TextView) findViewById(R.id.DiagnosisInfo);
        LinearLayout DoctorAdviceLayout=(LinearLayout) findViewById(R.id.DoctorAdviceLayout);
        
        DiagnosisInfo.setText(tempDoctorDiagnosisBean.getDiagnosisInfo());
        PatientInfo.setText(tempPatientInfoBean.getName() + "  "+tempPatientInfoBean.getSexValue()+"  "+tempPatientInfoBean.getAge() + "岁");
        // Keeps only the first ten characters of the formatted visit time; a string shorter than
        // ten characters makes substring throw StringIndexOutOfBoundsException.
        VisitTime.setText(tempVisitLogBean.getVisitTimeFormat().substring(0, 10));
        VisitLogDoctor.setText(tempVisitLogBean.getDoctor());
        VisitLogDempartment.setText(tempVisitLogBean.getDempartment());
        VisitLogNum.setText("门诊号  "+tempVisitLogBean.getNum());
        VisitLogHospital.setText(tempVisitLogBean.getHospital());
        // Each advice adds a text row "name approach  frequency" with 12dp left, top and right
        // margins, then a full-width divider 12dp in from the left and 7dp below the text. For
        // example, three advices give the layout six children, alternating text and divider.
        for(DoctorAdviceBean doctorAdviceBean:tempDoctorAdviceBeans){
        	String adviceString=doctorAdviceBean.getAdviceName()+" "+doctorAdviceBean.getApproach() +"  "+doctorAdviceBean.getFrequency();
			TextView tv=new TextView(this);
			tv.setTextSize(14);
			tv.setTextColor(getResources().getColor(R.color.color12));
        	LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            int marginleft=PublicData.Dp2Px(this, 12);
            int marginright=PublicData.Dp2Px(this, 12);
            int margintop=PublicData.Dp2Px(this, 12);
            ll.setMargins(marginleft,margintop,marginright,0);
            tv.setLayoutParams(ll);
            tv.setText(adviceString);
            DoctorAdviceLayout.addView(tv);
            
            View v=new View(this); 
            v.setBackgroundColor(getResources().getColor(R.color.color13));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,PublicData.Dp2Px(this, 0.5f));
            int viewmarginleft=PublicData.Dp2Px(this, 12);
            int viewmargintop=PublicData.Dp2Px(this, 7);
            lp.setMargins(viewmarginleft, viewmargintop, 0, 0);
            v.setLayoutParams(lp);
            DoctorAdviceLayout.addView(v);
        }
        
		deletebingliTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The activity is passed as context and as both selection and cancel listener, so
				// the chosen button comes back through onClick(int) below.
				DeleteBingLi_ActionSheet.showSheet(BingLiXiangQing.this, BingLiXiangQing.this, BingLiXiangQing.this, BingLiXiangQing.this);
			}
		});
        
        findViewById(R.id.binglixiangqingback).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BingLiXiangQing.this.finish();
			}
		});
        
        savebingliTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeats the lookup from onCreate at click time, because deleting on this screen
				// changes the shared list after the buttons were first set.
				boolean IsHasme=false;
				if (PublicData.medicalRecordAllDetailBeans.size()>0) {
					for(MedicalRecordAllDetailBean TempDetailBean:PublicData.medicalRecordAllDetailBeans){
						if(TempDetailBean.getUserDataBean().getId().equals(PublicData.userDataBean.getId())
								&& TempDetailBean.getVisitLogBean().getId()
								.equals(medicalRecordAllDetailBean.getVisitLogBean().getId())){
							IsHasme=true;
						}
					}
				}
				
				// A record is added only when none of this user's saved records shares its visit log
				// id, so pressing save twice never stores a duplicate.
				if(!IsHasme){
					PublicData.medicalRecordAllDetailBeans.add(medicalRecordAllDetailBean);
					String medicalRecordJsonString = JsonUtil
							.toJson(PublicData.medicalRecordAllDetailBeans);
					Editor binglidataEditor = binglidataPreferences.edit();
					binglidataEditor.putString("medicalRecordJsonString", medicalRecordJsonString);//存入json字符串
					// commit writes synchronously; its boolean result is not checked, so a failed
					// write still shows the success toast.
					binglidataEditor.commit();
					Toast.makeText(BingLiXiangQing.this, "档案保存成功", 
				             Toast.LENGTH_SHORT).show();
					// Swaps the buttons so the next action offered is delete.
					deletebingliTextView.setVisibility(View.VISIBLE);
					savebingliTextView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			for(MedicalRecordAllDetailBean TempDetailBean:PublicData.medicalRecordAllDetailBeans){
				if(TempDetailBean.getUserDataBean().getId().equals(PublicData.userDataBean.getId())
						&& TempDetailBean.getVisitLogBean().getId()
						.equals(medicalRecordAllDetailBean.getVisitLogBean().getId())
						){
					// The break is required: removing from the list inside this for-each and then
					// continuing would throw ConcurrentModificationException, so only the first of
					// this user's records with a matching visit id is removed.
					PublicData.medicalRecordAllDetailBeans.remove(TempDetailBean);
					break;
				}
			}

			// The list is written back even when no entry matched, so the stored JSON is refreshed
			// from memory either way.
			String medicalRecordJsonString = JsonUtil
					.toJson(PublicData.medicalRecordAllDetailBeans);
			Editor binglidataEditor = binglidataPreferences.edit();
			binglidataEditor.putString("medicalRecordJsonString", medicalRecordJsonString);//存入json字符串
			binglidataEditor.commit();
			// Buttons swap back so the same record can be saved again from this screen.
			deletebingliTextView.setVisibility(View.GONE);
			savebingliTextView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
