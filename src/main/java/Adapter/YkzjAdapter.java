/*
 * Builds doctor rows from DoctorBean items, showing an avatar, name, title, skills, score and
 * hospital. The constructor creates one Volley ImageLoader over the queue from PublicData and a
 * BitmapCache, and all rows share it for avatar loading. Each bind tags the bean on the avatar
 * view, and the row click listener reads it back to open Ysxq with the bean as a Serializable
 * extra.
 */
package Adapter;

import Bean.DoctorBean;

import Comman.BitmapCache;
import Comman.CircleNetworkImage;
import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.xsjyk.R;
import com.example.xsjyk.Ysxq;

import java.util.ArrayList;

public class YkzjAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context context;		
	private Activity activity;
	private ArrayList<DoctorBean> allArrayList = new ArrayList<DoctorBean>();
	/**
	 * The request queue from PublicData.imageQueue that feeds imageLoader; both are created once
	 * per adapter.
	 */
	RequestQueue queue;
	ImageLoader imageLoader;
	
	public YkzjAdapter(Context ctx, ArrayList<DoctorBean> myList,Activity activity)	
	{
		this.activity=activity;
	    this.context = ctx;
	    this.allArrayList=myList;
	    this.inflater=LayoutInflater.from(ctx);
	    //初始化imgloader
        queue = PublicData.imageQueue(context);
        imageLoader = new ImageLoader(queue, new BitmapCache());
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
		CircleNetworkImage  doctorImageView;//医生头像
		TextView  doctornameTextView;//医生姓名
		TextView  doctortitleTextView;//医生职称
		TextView  doctorskillsTextView;//医生擅长
		TextView  doctorscoreTextView;//医生评分
		TextView  doctorHosNameTextView;//医院
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DoctorBean doctorBean=allArrayList.get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			holder=new ViewHolder();						
			convertView = LayoutInflater.from(context).inflate(R.layout.doctor_item, null);
			holder.doctorImageView=(CircleNetworkImage)convertView.findViewById(R.id.doctorimg);
			holder.doctornameTextView=(TextView)convertView.findViewById(R.id.doctorname);
			holder.doctortitleTextView=(TextView)convertView.findViewById(R.id.doctortitle);
			holder.doctorskillsTextView=(TextView)convertView.findViewById(R.id.doctoskills);
			holder.doctorscoreTextView=(TextView)convertView.findViewById(R.id.doctorscore);
			holder.doctorHosNameTextView=(TextView)convertView.findViewById(R.id.doctorhos);
		
			convertView.setTag(holder);
			
		}	
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This tag is the link the click listener uses to find the doctor of a recycled row.
		holder.doctorImageView.setTag(doctorBean);
		holder.doctornameTextView.setText(doctorBean.getName());//姓名
		holder.doctortitleTextView.setText(doctorBean.getTitleText());//职称
		holder.doctorskillsTextView.setText("擅长："+doctorBean.getSkills());//擅长
		holder.doctorscoreTextView.setText(doctorBean.getScore());//评分
		holder.doctorHosNameTextView.setText(doctorBean.getHospitalName());//所属医院
		String ImagePath=doctorBean.getImgPath();
		
		// An empty path, or the literal string "null", counts as no image. The doctor drawable is
		// set as both the default and the error image, and the URL is set to null instead of
		// loading anything.
		if(ImagePath.equals("")||ImagePath.equals("null"))
		{
			holder.doctorImageView.setDefaultImageResId(R.drawable.doctor);
			holder.doctorImageView.setErrorImageResId(R.drawable.doctor);
			holder.doctorImageView.setImageUrl(null, imageLoader);
		}
		else
		{				
			// The image loads from getImgFullPath through the shared loader, not from the raw path
			// checked above.
			holder.doctorImageView.setImageUrl(doctorBean.getImgFullPath(),imageLoader);				
		}
		
		
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// v is the whole row; the avatar is looked up inside it to recover the bean bound
				// at the most recent getView.
				ImageView imageView=(ImageView)v.findViewById(R.id.doctorimg);
				DoctorBean tempBean=(DoctorBean)imageView.getTag();
				
				Intent intent = new Intent(activity,Ysxq.class);
				Bundle bundle = new Bundle();				
				bundle.putSerializable("DoctorBean", tempBean);						
				intent.putExtras(bundle);
				activity.startActivity(intent);	
			}
		});
		
		return convertView;
	}

}
