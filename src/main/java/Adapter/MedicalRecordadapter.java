/*
 * Feeds a list view from two separate lists: visit logs decide the rows, and diagnoses are joined
 * to them by visit id. Each row shows the visit date split by PublicData, the doctor, the hospital
 * and the matching diagnosis text. A click passes only the visit log id to BingLiXiangQing,
 * leaving the detail screen to load the record itself.
 */
package Adapter;

import Bean.DoctorDiagnosisBean;
import Bean.VisitLogBean;

import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xsjyk.BingLiXiangQing;
import com.example.xsjyk.R;

import java.util.ArrayList;

public class MedicalRecordadapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;

	public class ViewHolder {

		TextView dateDayTextView;
		TextView dateMonthTextView;
		TextView dateYearTextView;
		TextView hosNameTextView;
		TextView DiagnosisInfoTextView;
		TextView doctornameTextView;

	}

	private Activity activity;

	/**
	 * Both lists are kept by reference. Only the visit logs set the row count; the diagnoses are
	 * searched, not counted.
	 */
	private ArrayList<VisitLogBean> allvVisitLogBeans = new ArrayList<VisitLogBean>();
	private ArrayList<DoctorDiagnosisBean> allDoctorDiagnosisBeans = new ArrayList<DoctorDiagnosisBean>();

	public MedicalRecordadapter(Context c,
			ArrayList<VisitLogBean> visitLogbeans,
			ArrayList<DoctorDiagnosisBean> doctorDiagnosisBeans, Activity v) {
		activity = v;
		context = c;
		allvVisitLogBeans = visitLogbeans;
		allDoctorDiagnosisBeans = doctorDiagnosisBeans;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return allvVisitLogBeans.size();
	}

	public Object getItem(int position) {
		return allvVisitLogBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row caches its views in a ViewHolder tag, and a recycled row takes the holder back
		// from its tag.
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

		VisitLogBean tempBean = allvVisitLogBeans.get(position);
		String Day = PublicData.getDateFormat(tempBean.getVisitTimeFormat(),
				"Day");
		String Month = PublicData.intMonthToString(PublicData.getDateFormat(
				tempBean.getVisitTimeFormat(), "Month"))
				+ "\u6708";
		String Year = PublicData.getDateFormat(tempBean.getVisitTimeFormat(),
				"Year");
		holder.dateDayTextView.setText(Day);
		holder.dateMonthTextView.setText(Month);
		holder.dateYearTextView.setText(Year);
		holder.doctornameTextView.setText(tempBean.getDoctor());
		// The diagnosis text comes from a scan of the whole diagnosis list on every bind, so each
		// row's cost grows with the number of diagnoses.
		holder.DiagnosisInfoTextView.setText(getDiagnosisInfo(tempBean.getId()));
		holder.hosNameTextView.setText(tempBean.getHospital());
		// The visit log, not the diagnosis, is stored as the tag, because the click only needs the
		// log's id.
		holder.DiagnosisInfoTextView.setTag(tempBean);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView visitLogIdTextView = (TextView) v
						.findViewById(R.id.DiagnosisInfoTv);
				VisitLogBean temp = (VisitLogBean) visitLogIdTextView.getTag();
				Intent intent = new Intent(activity, BingLiXiangQing.class);
				// Only the id string travels, under the "VisitLogID" key.
				intent.putExtra("VisitLogID", temp.getId());
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Returns the first diagnosis whose VisitId equals the given id, or an empty string when none
	 * matches. For example, with diagnoses for visits "3" and "7", id "7" gives the second one's
	 * text, while id "9" leaves the row's diagnosis blank. Any later duplicates for the same id
	 * are ignored.
	 */
	private String getDiagnosisInfo(String VisitLogID) {
		String result = "";
		for (DoctorDiagnosisBean doctorDiagnosisBean : allDoctorDiagnosisBeans) {
			if (doctorDiagnosisBean.VisitId.equals(VisitLogID)) {
				result = doctorDiagnosisBean.getDiagnosisInfo();
				break;
			}

		}
		return result;
	}
}
