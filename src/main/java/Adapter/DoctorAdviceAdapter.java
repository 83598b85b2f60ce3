/*
 * Adapts doctor advice beans to list rows, each a single text line joining the advice name,
 * approach and frequency. A view holder lets recycled rows skip the view lookups.
 */
package Adapter;

import Bean.DoctorAdviceBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

public class DoctorAdviceAdapter extends BaseAdapter {
	Context context;
    LayoutInflater inflater;
    private Activity activity;
    private ArrayList<DoctorAdviceBean> allArrayList=new ArrayList<DoctorAdviceBean>();
    public DoctorAdviceAdapter(Context context,ArrayList<DoctorAdviceBean> myList,Activity act){
       this.activity=act;
       this.context=context;
       // Keeps the caller's list itself, so later changes to it show once the list view is
       // notified.
       this.allArrayList=myList;
       inflater = LayoutInflater.from(context);
       
    }
	@Override
	public int getCount() {
		return allArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return allArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.doctoradvice_item, null);
			holder.adviceTextView=(TextView) convertView.findViewById(R.id.doctoradviceTV);
			convertView.setTag(holder);
		}
        else{
        	holder=(ViewHolder) convertView.getTag();
        }
		DoctorAdviceBean tempAdviceBean=allArrayList.get(position);
		// Joins the parts with one space, then two. Name "A", approach "B" and frequency "C" give
		// "A B  C", and a null part appears as "null".
		String adviceString=tempAdviceBean.getAdviceName()+" "+
                            tempAdviceBean.getApproach()+"  "+
				            tempAdviceBean.getFrequency();
		holder.adviceTextView.setText(adviceString);
		return convertView;
		}
	
	public class ViewHolder
	{
		TextView adviceTextView;
	}
    
	
}
