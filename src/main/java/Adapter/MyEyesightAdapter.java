/*
 * Lists eyesight records, one row per bean. Each row shows the record time split into day, month
 * and year through PublicData, plus left and right values with and without glasses. Rows are
 * recycled through a ViewHolder tag, and no click handling is set, so the rows only display data.
 */
package Adapter;

import Bean.MyEyesightBean;

import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

public class MyEyesightAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	private Activity activity;	
	
	/**
	 * The constructor keeps the caller's list by reference, so this initializer's empty list is
	 * discarded.
	 */
	private ArrayList<MyEyesightBean> allArrayList = new ArrayList<MyEyesightBean>();

	public MyEyesightAdapter(Context c, ArrayList<MyEyesightBean> eyesightList, Activity v) {
		activity = v;
		context = c;
		allArrayList = eyesightList;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return allArrayList.size();
	}

	public Object getItem(int position) {
		return allArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// The bean is read before the recycle check; it is only used once the holder is ready.
		MyEyesightBean myEyesightBean=allArrayList.get(position);
		ViewHolder holder;
		// A new row caches its seven text views in the holder tag, and a recycled row takes them
		// back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.eyesight_item, null);

			holder.dayTextView = (TextView) convertView
					.findViewById(R.id.eyesightday);
			holder.monthTextView = (TextView) convertView
					.findViewById(R.id.eyesightmonth);
			holder.yearTextView = (TextView) convertView
					.findViewById(R.id.eyesightyear);
			holder.eyeLeftTextView = (TextView) convertView
					.findViewById(R.id.eyesightleft);	
			holder.eyeRightTextView = (TextView) convertView
					.findViewById(R.id.eyesightright);	
			holder.glassesEyeLeftTextView = (TextView) convertView
					.findViewById(R.id.eyesightglassleft);	
			holder.glassesEyeRightTextView = (TextView) convertView
					.findViewById(R.id.eyesightglassright);	

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		holder.dayTextView.setText(PublicData.getDateFormat(myEyesightBean.getRecordTimeText(), "Day"));
		// The month goes through intMonthToString with no suffix appended, unlike the medical
		// record rows.
		holder.monthTextView.setText(PublicData.intMonthToString(PublicData.getDateFormat(myEyesightBean.getRecordTimeText(), "Month")));
		holder.yearTextView.setText(PublicData.getDateFormat(myEyesightBean.getRecordTimeText(), "Year"));
		// The four eye values are shown exactly as the bean holds them, with no formatting.
		holder.eyeLeftTextView.setText(myEyesightBean.getEyeLeft());
		holder.eyeRightTextView.setText(myEyesightBean.getEyeRight());
		holder.glassesEyeLeftTextView.setText(myEyesightBean.getGlassesEyeLeft());
		holder.glassesEyeRightTextView.setText(myEyesightBean.getGlassesEyeRight());
		return convertView;
	}
	/**
	 * Holds the seven text views of one eyesight row.
	 */
	public class ViewHolder {

		TextView dayTextView;
		TextView monthTextView;
		TextView yearTextView;
		TextView eyeLeftTextView;
		TextView eyeRightTextView;
		TextView glassesEyeLeftTextView;
		TextView glassesEyeRightTextView;
	}

}
