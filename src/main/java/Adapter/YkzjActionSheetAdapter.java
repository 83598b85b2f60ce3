/*
 * Lists YkzjActionSheetBean values as action sheet rows. Each row shows the bean's value text, and
 * a tick appears only on the row whose position equals the static Ykzj_ActionSheet.currentPostion.
 * The adapter only reads that field while binding, so a change to it shows on the next rebind.
 */
package Adapter;

import ActionSheet.Ykzj_ActionSheet;

import Bean.YkzjActionSheetBean;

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

public class YkzjActionSheetAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context context;	
	private Activity activity;
	private ArrayList<YkzjActionSheetBean> allArrayList = new ArrayList<YkzjActionSheetBean>();
	
	public YkzjActionSheetAdapter(Context ctx, ArrayList<YkzjActionSheetBean> myList,Activity activity)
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
	
	public class ViewHolder
	{
		ImageView selectImageView;//选择了的图标
		TextView  nameTextView;
	}
	
	/**
	 * Set to the row view that was ticked at its last bind; it keeps pointing there until another
	 * bind ticks a different row.
	 */
	private View currentView;//当前选中的
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		YkzjActionSheetBean  ykzjActionSheetBean=allArrayList.get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			holder=new ViewHolder();						
			convertView = LayoutInflater.from(context).inflate(R.layout.ykzj_actionsheet_item, null);	
			holder.selectImageView=(ImageView)convertView.findViewById(R.id.ykzj_actionsheet_itemselectImg);//选择了的图标
			holder.nameTextView=(TextView)convertView.findViewById(R.id.ykzj_actionsheet_itemName);
			convertView.setTag(holder);
		}	
		else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// Rows are matched by position, not by value. With currentPostion 2, only the third row
		// shows the tick, and every other row, recycled ones included, has it hidden.
		if(Ykzj_ActionSheet.currentPostion==position)//判断当前item是否选中
		{
			holder.selectImageView.setVisibility(View.VISIBLE);
			currentView=convertView;
		}
		else
		{
			holder.selectImageView.setVisibility(View.GONE);
		}
		
		holder.nameTextView.setText(ykzjActionSheetBean.getValueString());//设置标题
		
		return convertView;
	}

}
