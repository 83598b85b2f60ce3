/*
 * Turns a list of MyOrderBean appointment records into list rows that show the hospital, the
 * department and doctor, the date with its weekday and day-part, the patient details and a status
 * badge. getView inflates a row once and caches its views in a ViewHolder stored as the view's
 * tag. It then rebinds every field on each call, so a recycled row shows the current record. The
 * bean is also stored as a tag on the status and evaluation layouts, and the two click listeners
 * read it back to start Yygh for a future appointment or JiuZhenPingJia for evaluation.
 */
package Adapter;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xsjyk.JiuZhenPingJia;
import com.example.xsjyk.R;
import com.example.xsjyk.Yygh;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context context;	
	private Activity activity;
	/**
	 * The constructor replaces this with the caller's list, so the adapter reads that list
	 * directly and every position passed to getItem or getView indexes into it.
	 */
	private ArrayList<MyOrderBean> allArrayList = new ArrayList<MyOrderBean>();
	
	public MyOrderAdapter(Context ctx, ArrayList<MyOrderBean> myList,Activity activity)
	{
		this.activity=activity;
	    this.context = ctx;
	    this.allArrayList=myList;
	    this.inflater=LayoutInflater.from(ctx);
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
		// The id is just the position, so it does not follow an item when the list changes order.
		return position;
	}
	
	/**
	 * Holds the views found once per inflated row, so later binds skip findViewById.
	 */
	public class ViewHolder
	{
		TextView hosNameTextView;
		TextView doctorTextView;
		TextView dateTextView;
		TextView patientTextView;//就诊人
		LinearLayout order_itemLayout;
		LinearLayout zhuangtaiLayout;
		TextView zhuangtaiTextView;
		LinearLayout qupingjiaLayout;//状态为3（已就诊）时显示  是否评价 true 已评价
		TextView qupingjiaTextView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MyOrderBean myOrderBean=allArrayList.get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			holder=new ViewHolder();						
			// Runs only for a new row; a recycled convertView already carries its holder in the
			// tag set below.
			convertView = LayoutInflater.from(context).inflate(R.layout.myorder_item, null);			
			holder.hosNameTextView=(TextView)convertView.findViewById(R.id.hosNameTextView);
			holder.doctorTextView=(TextView)convertView.findViewById(R.id.doctorTextView);
			holder.dateTextView=(TextView)convertView.findViewById(R.id.dateTextView);
			holder.patientTextView=(TextView)convertView.findViewById(R.id.patientTextView);
			holder.order_itemLayout=(LinearLayout)convertView.findViewById(R.id.order_itemLayout);
			
			holder.zhuangtaiLayout=(LinearLayout)convertView.findViewById(R.id.zhuangtaiLayout);
			holder.zhuangtaiTextView=(TextView)convertView.findViewById(R.id.zhuangtaiTextView);
			holder.qupingjiaLayout=(LinearLayout)convertView.findViewById(R.id.qupingjiaLayout);
			holder.qupingjiaTextView=(TextView)convertView.findViewById(R.id.qupingjiaTextView);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.hosNameTextView.setText(myOrderBean.getHospitalName());
		
		holder.doctorTextView.setText(myOrderBean.getDepartmentName()+"    "+myOrderBean.getDoctorName()+"  医生");
		// The weekday comes from PublicData, applied to the same date string that is shown first
		// on the date line.
		String weekString=PublicData.returnWeekfromDate(myOrderBean.getScheduleDateText());
		// Day type "1", "2" or "3" picks the whole-day, morning or afternoon label, and any other
		// value leaves the label empty. For example, schedule date text D with day type "2" shows
		// D, its weekday and the morning label, separated by two spaces.
		String DayTypeText="";
		if(myOrderBean.getDayType().equals("1"))//1：全天  2：上午  3：下午 
		{
			DayTypeText="全天";
		}
		if(myOrderBean.getDayType().equals("2"))
		{
			DayTypeText="上午";
		}
		if(myOrderBean.getDayType().equals("3"))
		{
			DayTypeText="下午";
		}
		holder.dateTextView.setText(myOrderBean.getScheduleDateText()+"  "+weekString+"  "+DayTypeText);
		holder.patientTextView.setText("就诊人："+myOrderBean.getPatientName()+"  "+myOrderBean.getSexText()+"  "+myOrderBean.getAge()+"岁");
		
		// Status codes 1 to 5 map to badge labels. Only status 3 shows the evaluation button and
		// sets its text and tag.
		String statusString=myOrderBean.getStatus();
		if(statusString.equals("1"))
		{
			holder.zhuangtaiLayout.setBackgroundResource(R.drawable.jiuzhenzhuangtaigraybtnstyle);
			holder.zhuangtaiTextView.setText("待确认");
		}
		if(statusString.equals("2"))
		{
			holder.zhuangtaiLayout.setBackgroundResource(R.drawable.jiuzhenzhuangtaibluebtnstyle);
			holder.zhuangtaiTextView.setText("已确认");
		}
		if(statusString.equals("3"))
		{
			holder.zhuangtaiTextView.setText("已就诊");
			//如果为3 要显示去评价按钮
			holder.qupingjiaLayout.setVisibility(View.VISIBLE);
			if(myOrderBean.getIsAppraised().equals("false"))
			{
				holder.qupingjiaTextView.setText("去评价");
				holder.qupingjiaLayout.setBackgroundResource(R.drawable.jiuzhenzhuangtaigreenbtnstyle);
			}
			else 
			{
				holder.qupingjiaTextView.setText("已评价");
				holder.qupingjiaLayout.setBackgroundResource(R.drawable.jiuzhenzhuangtaigraybtnstyle);
			}
			holder.qupingjiaLayout.setTag(myOrderBean);
		}
		else
		{
			// Hiding the button for every other status matters because a recycled row may have
			// been a status 3 row with the button visible.
			holder.qupingjiaLayout.setVisibility(View.GONE);
		}
		
		if(statusString.equals("4"))
		{
			holder.zhuangtaiLayout.setBackgroundResource(R.drawable.jiuzhenzhuangtaibluebtnstyle);
			holder.zhuangtaiTextView.setText("已取消");
		}
		
		if(statusString.equals("5"))
		{
			holder.zhuangtaiLayout.setBackgroundResource(R.drawable.jiuzhenzhuangtaibluebtnstyle);
			holder.zhuangtaiTextView.setText("已预约");
		}
	
			
		// Tagging the bean on every bind lets the row click listener below find the current record
		// through a recycled view.
		holder.zhuangtaiLayout.setTag(myOrderBean);
	
		holder.order_itemLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// v is the clicked order_itemLayout. The bean is fetched from the status layout
				// inside it, so the click uses the record that was bound most recently.
				LinearLayout tempLayout=(LinearLayout)v.findViewById(R.id.zhuangtaiLayout);
				MyOrderBean myOrderBean=(MyOrderBean)tempLayout.getTag();
				
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
				java.util.Date curDateTime = new java.util.Date(System.currentTimeMillis());
				java.sql.Date curDate=new java.sql.Date(curDateTime.getTime());				
				java.util.Date ScheduleDate=PublicData.StringToDate(myOrderBean.getScheduleDateText());
				java.sql.Date sqlDate=new java.sql.Date(ScheduleDate.getTime());
				
				// Both values become java.sql.Date and are compared with Date.after. Yygh
				// therefore opens only when the parsed schedule date is strictly later than the
				// current moment; otherwise the click does nothing.
				if(sqlDate.after(curDate))
				{
					//sqlDate>curDate 才执行
					Intent intent = new Intent(activity,Yygh.class);
					Bundle bundle = new Bundle();				
					// The bean travels as a Serializable extra under the key MyOrderBean.
					bundle.putSerializable("MyOrderBean", myOrderBean);						
					intent.putExtras(bundle);
					activity.startActivity(intent);	
				}
			}
		});
		
		
		holder.qupingjiaLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// This tag is set only in the status 3 branch, which is also the only case where
				// this layout is visible and can be clicked.
				MyOrderBean myOrderBean=(MyOrderBean)v.getTag();
				// Evaluation opens unless the order is status 3 with IsAppraised exactly "true",
				// so a row that has already been evaluated does not reopen it.
				if(!((myOrderBean.getStatus().equals("3")&&(myOrderBean.getIsAppraised().equals("true")))))
				{
					Intent intent = new Intent(activity,JiuZhenPingJia.class);
					Bundle bundle = new Bundle();				
					bundle.putSerializable("MyOrderBean", myOrderBean);						
					intent.putExtras(bundle);
					activity.startActivity(intent);	
				}
			}
		});
		
		return convertView;
	}

}
