/*
 * Shows a doctor's schedule entries as rows with date, weekday and day-part, each with a button to
 * book that slot. Every bind builds a fresh MyOrderBean holding the slot's date text and day type
 * and stores it as the button's tag. The click handler sends that bean, together with the single
 * DoctorBean given to the constructor, to YuYueXinXi.
 */
package Adapter;

import Bean.DoctorBean;
import Bean.DoctorScheduleBean;
import Bean.MyOrderBean;

import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.xsjyk.R;
import com.example.xsjyk.YuYueXinXi;

import java.util.ArrayList;

public class YiShengPaiBanAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context context;		
	private Activity activity;
	private ArrayList<DoctorScheduleBean> allArrayList=new ArrayList<DoctorScheduleBean>();
	/**
	 * The same doctor for every row; it is passed unchanged with each booking intent.
	 */
	private DoctorBean  doctorBean;
	
	
	public YiShengPaiBanAdapter(Context ctx,ArrayList<DoctorScheduleBean> myList,Activity activity,DoctorBean tempDoctorBean)
	{
		this.activity=activity;
		this.context=ctx;
		allArrayList=myList;
		inflater=LayoutInflater.from(ctx);
		doctorBean=tempDoctorBean;
	}
	
	@Override
	public int getCount()
	{
		return allArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{		
		return allArrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		
		return position;
	}
	
	public class ViewHolder
	{	
		Button yishengpaibangoButton;
		TextView dateTextView;
		TextView weekTextView;
		TextView amorpmTextView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{	
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.yishengpaiban_item, null);
			
			holder.yishengpaibangoButton=(Button)convertView.findViewById(R.id.yishengpaibango);
			
			holder.dateTextView=(TextView)convertView.findViewById(R.id.paibandate);
			holder.weekTextView=(TextView)convertView.findViewById(R.id.paibanweek);
			holder.amorpmTextView=(TextView)convertView.findViewById(R.id.paibanAmorPm);
			
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		
		DoctorScheduleBean  doctorScheduleBean=allArrayList.get(position);
		
		// The weekday text is derived by PublicData from the entry's date string.
		String weekString=PublicData.returnWeekfromDate(doctorScheduleBean.getDateText());
		// Day type "1", "2" or "3" selects the whole-day, morning or afternoon label, and other
		// values give an empty label. For example, day type "3" shows the afternoon label beside
		// the date and weekday.
		String DayTypeText="";
		if(doctorScheduleBean.getDayType().equals("1"))//1：全天  2：上午  3：下午 
		{
			DayTypeText="全天";
		}
		if(doctorScheduleBean.getDayType().equals("2"))
		{
			DayTypeText="上午";
		}
		if(doctorScheduleBean.getDayType().equals("3"))
		{
			DayTypeText="下午";
		}
		
		holder.dateTextView.setText(doctorScheduleBean.getDateText());
		holder.weekTextView.setText(weekString);
		holder.amorpmTextView.setText(DayTypeText);		
		  
		// The order bean carries only the date text just displayed and the day type. Building a
		// new bean on each bind means a recycled button never keeps the previous slot.
		MyOrderBean myOrderBean=new MyOrderBean();
		myOrderBean.setScheduleDateText(holder.dateTextView.getText().toString());
		myOrderBean.setDayType(doctorScheduleBean.getDayType());		
		holder.yishengpaibangoButton.setTag(myOrderBean);
		
		holder.yishengpaibangoButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The slot is read from the tag rather than by position, so the click matches
				// whatever entry the row shows now.
				MyOrderBean tempBean=(MyOrderBean)v.getTag();
				
				Intent intent=new Intent(activity,YuYueXinXi.class);
				Bundle bundle=new Bundle();
				// Both beans go in as Serializable extras under the keys DoctorBean and
				// MyOrderBean.
				bundle.putSerializable("DoctorBean", doctorBean);
				bundle.putSerializable("MyOrderBean", tempBean);						
				intent.putExtras(bundle);
				activity.startActivity(intent);		
			}
		});
		
		return convertView;
	}

	
}
