/*
 * Feeds a list view with one row per combined record, where each bean carries both a visit log and
 * a doctor diagnosis. getView inflates or recycles a row, splits the visit time into day, month
 * and year through PublicData, and fills in the doctor, hospital and diagnosis text. It also
 * attaches a click listener that serializes the whole bean into a Bundle and starts
 * BingLiXiangQing, so the detail screen receives the full record without a further lookup.
 */
package Adapter;

import Bean.DoctorDiagnosisBean;
import Bean.MedicalRecordAllDetailBean;
import Bean.VisitLogBean;

import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xsjyk.BingLiXiangQing;
import com.example.xsjyk.R;

import java.util.ArrayList;

public class MedicalRecordAllDetailAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	private Activity activity;
	/**
	 * The constructor replaces this empty list with the caller's own list rather than a copy, so
	 * later changes to that list show up after notifyDataSetChanged.
	 */
	private ArrayList<MedicalRecordAllDetailBean> allArrayList = new ArrayList<MedicalRecordAllDetailBean>();

	public MedicalRecordAllDetailAdapter(Context c,
			ArrayList<MedicalRecordAllDetailBean> tempArrayList, Activity v) {
		activity = v;
		context = c;
		allArrayList = tempArrayList;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return allArrayList.size();
	}

	public Object getItem(int position) {
		return allArrayList.get(position);
	}

	/**
	 * Positions double as ids, so an id does not stay with its record when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Rows are recycled: a new row looks up its six text views once and stores them in a
		// ViewHolder tag, and a recycled row gets that holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mymedicalrecord_item, null);

			holder.dateDayTextView = (TextView) convertView
					.findViewById(R.id.dateDayTv);
			holder.dateMonthTextView = (TextView) convertView
					.findViewById(R.id.dateMonthTv);
			holder.dateYearTextView = (TextView) convertView
					.findViewById(R.id.dateYearTv);
			holder.doctornameTextView = (TextView) convertView
					.findViewById(R.id.doctornameTv);
			holder.DiagnosisInfoTextView = (TextView) convertView
					.findViewById(R.id.DiagnosisInfoTv);
			holder.hosNameTextView = (TextView) convertView
					.findViewById(R.id.hosNameTv);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		MedicalRecordAllDetailBean medicalRecordAllDetailBean = allArrayList
				.get(position);
		VisitLogBean tempBean = medicalRecordAllDetailBean.getVisitLogBean();

		String Day = PublicData.getDateFormat(tempBean.getVisitTimeFormat(),
				"Day");
		// The month goes through intMonthToString and gets a fixed suffix character appended; day
		// and year are shown exactly as getDateFormat returns them.
		String Month = PublicData.intMonthToString(PublicData.getDateFormat(
				tempBean.getVisitTimeFormat(), "Month"))
				+ "\u6708";
		String Year = PublicData.getDateFormat(tempBean.getVisitTimeFormat(),
				"Year");
		DoctorDiagnosisBean doctorDiagnosisBean = medicalRecordAllDetailBean
				.getDoctorDiagnosisBean();

		holder.dateDayTextView.setText(Day);
		holder.dateMonthTextView.setText(Month);
		holder.dateYearTextView.setText(Year);
		holder.doctornameTextView.setText(tempBean.getDoctor());
		holder.DiagnosisInfoTextView.setText(doctorDiagnosisBean
				.getDiagnosisInfo());
		holder.hosNameTextView.setText(tempBean.getHospital());
		// The bean is stored on the diagnosis view at every bind, so a recycled row's listener
		// reads the record currently shown, not the one the row was first built for.
		holder.DiagnosisInfoTextView.setTag(medicalRecordAllDetailBean);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView diagnosisInfoTextView = (TextView) v
						.findViewById(R.id.DiagnosisInfoTv);
				// The listener finds the bean through the row's tag instead of capturing it. The
				// bean must be Serializable for putSerializable to accept it.
				MedicalRecordAllDetailBean temp = (MedicalRecordAllDetailBean) diagnosisInfoTextView
						.getTag();
				Intent intent = new Intent(activity, BingLiXiangQing.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MedicalRecordAllDetailBean", temp);
				intent.putExtras(bundle);

				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's text views so that rebinding a recycled row skips findViewById.
	 */
	public class ViewHolder {

		TextView dateDayTextView;
		TextView dateMonthTextView;
		TextView dateYearTextView;
		TextView hosNameTextView;
		TextView DiagnosisInfoTextView;
		TextView doctornameTextView;

	}

}
