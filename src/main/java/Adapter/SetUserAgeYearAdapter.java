/*
 * Lists year rows for an age picker and ticks the row whose text matches the birth year passed in.
 * The current selection is shared through the static SetUserCenterAge_ActionSheet.selectview.
 * getView records the matching row there. A row click hides the tick on the recorded view, ticks
 * the clicked row, stores its year in mybirthyear and records that row as the new selection.
 */
package Adapter;

import ActionSheet.SetUserCenterAge_ActionSheet;

import Bean.SetUserAgeYearBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

public class SetUserAgeYearAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context context;	
	private Activity activity;
	private ArrayList<SetUserAgeYearBean> allArrayList = new ArrayList<SetUserAgeYearBean>();
	/**
	 * The year shown as selected; it starts as the constructor's birthyear and is overwritten by
	 * each row click.
	 */
	int mybirthyear=0;
	public SetUserAgeYearAdapter(Context ctx, ArrayList<SetUserAgeYearBean> myList,Activity activity,int birthyear)
	{
		this.activity=activity;
	    this.context = ctx;
	    this.allArrayList=myList;
	    this.inflater=LayoutInflater.from(ctx);
	    this.mybirthyear=birthyear;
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
		TextView yearTextView;
		ImageView selectImageView;//选择了的图标
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder=new ViewHolder();						
			convertView = LayoutInflater.from(context).inflate(R.layout.setusercenterage_actionsheet_item, null);	
			holder.selectImageView=(ImageView)convertView.findViewById(R.id.setuseryearselect);
			holder.yearTextView=(TextView)convertView.findViewById(R.id.setuseryear);
			convertView.setTag(holder);
		}	
		else {
			holder = (ViewHolder) convertView.getTag();
		}			
		holder.yearTextView.setText(allArrayList.get(position).getYearString());
		
		// The year is compared as decimal text; for example, birthyear 1990 ticks only the row
		// whose text is "1990".
		if(holder.yearTextView.getText().equals(mybirthyear+""))//判断是否为用户出生年份
		{
			holder.selectImageView.setVisibility(View.VISIBLE);
			SetUserCenterAge_ActionSheet.selectview=convertView;//记录默认选中的
		}
		else
		{
			// Hiding the tick on every other row is needed because a recycled row may still show
			// it from an earlier year.
			holder.selectImageView.setVisibility(View.GONE);
		}
		//设置监听
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageView selectImageView=(ImageView)v.findViewById(R.id.setuseryearselect);
                TextView selecTextView=(TextView)v.findViewById(R.id.setuseryear);
                						
				// selectview stays null until some row has matched or been clicked, so the first
				// click may have no old tick to clear.
				if(SetUserCenterAge_ActionSheet.selectview!=null)
				{
					ImageView oldselectImageView=(ImageView)SetUserCenterAge_ActionSheet.selectview.findViewById(R.id.setuseryearselect);
					oldselectImageView.setVisibility(View.GONE);
				}
				selectImageView.setVisibility(View.VISIBLE);
				
				// parseInt throws NumberFormatException if the row text is not a plain integer, so
				// the year strings must be numeric.
				mybirthyear=Integer.parseInt(selecTextView.getText().toString());
				SetUserCenterAge_ActionSheet.selectview=v;
			}
		});

		
		return convertView;
	}

}
