/*
 * Supplies list rows for a list of MyDoctorBean items by inflating the mydoctor_item layout once
 * per new view. No field of the beans is bound, so every row shows the layout exactly as inflated.
 */
package Adapter;

import Bean.MyDoctorBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.xsjyk.R;

import java.util.ArrayList;

public class MydoctorAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context context;		
	private Activity activity;
	private ArrayList<MyDoctorBean> allArrayList = new ArrayList<MyDoctorBean>();
	
	public MydoctorAdapter(Context ctx, ArrayList<MyDoctorBean> myList,Activity activity)	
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
		return position;
	}
	
	/**
	 * Has no fields, so the tag set on each row carries no cached views.
	 */
	public class ViewHolder
	{
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		ViewHolder holder;
		if (convertView == null)
		{
			holder=new ViewHolder();						
			convertView = LayoutInflater.from(context).inflate(R.layout.mydoctor_item, null);
			
			
			
			convertView.setTag(holder);
		}	
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A reused row is returned unchanged, because nothing in it depends on the position; only
		// the row count follows the list size.
		return convertView;
	}

}
