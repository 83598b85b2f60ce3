/*
 * Shows each option string as a toggle button. Its on/off state lives both in the button tag ("1"
 * on, "0" off) and in the static JiuZhenPingJia.bumanyiArrayList of chosen texts. Binding sets the
 * tag and background from that list. A tap flips the tag, swaps the background and adds or removes
 * the text.
 */
package Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.example.xsjyk.JiuZhenPingJia;
import com.example.xsjyk.R;

import java.util.ArrayList;

public class JiuZhenPingJiaAdapter extends BaseAdapter {
	Context context;
    LayoutInflater inflater;
    private Activity activity;
    private ArrayList<String> allArrayList=new ArrayList<String>();
    public JiuZhenPingJiaAdapter(Context context,ArrayList<String> myList,Activity act){
       this.activity=act;
       this.context=context;
       // Keeps the caller's list. Options are matched by their button text, so two options with
       // the same text toggle the same entry.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.jiuzhenpingjia_item, null);
			holder.pingjiaButton=(Button) convertView.findViewById(R.id.pingjiaButton);
			convertView.setTag(holder);
		}
        else{
        	holder=(ViewHolder) convertView.getTag();
        }
		holder.pingjiaButton.setText(allArrayList.get(position));
		// A recycled button takes this option's state: on ("1", blue) when it is already chosen.
		boolean chosen=JiuZhenPingJia.bumanyiArrayList.contains(allArrayList.get(position));
		holder.pingjiaButton.setTag(chosen?"1":"0");
		holder.pingjiaButton.setBackgroundResource(chosen?R.drawable.jiuzhenzhuangtaibluebtnstyle:R.drawable.bgstyle6);
		holder.pingjiaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // A missing tag counts as off.
				 String tagString=(String) arg0.getTag();
                 Button temp=(Button) arg0;
                 String zhiString=temp.getText().toString();
                 boolean IsHas=false;
                 // Scanning the shared list first keeps a text from being added twice or removed
                 // when absent.
                 for(String string : JiuZhenPingJia.bumanyiArrayList)
                 {
                	 if(string.equals(zhiString))
                	 {
                		 IsHas=true;
                	 }
                 }
                 // Example: with option "X" absent and tag "0", a tap turns the button blue, sets
                 // "1" and appends "X". A second tap sees "1", restores bgstyle6, sets "0" and
                 // removes "X".
                 if(tagString==null||tagString.equals("0"))
                 {
                	 arg0.setBackgroundResource(R.drawable.jiuzhenzhuangtaibluebtnstyle);
                	 arg0.setTag("1");
                	 if(!IsHas)
                	 {
                		 JiuZhenPingJia.bumanyiArrayList.add(zhiString);
                	 }
                 }
                 else{
                	arg0.setBackgroundResource(R.drawable.bgstyle6);
                	arg0.setTag("0");
                	if(IsHas)
                	{
                		// remove(Object) drops the first equal string. This listener adds a text
                		// only when it is absent, so that is the only one it could have added.
                		JiuZhenPingJia.bumanyiArrayList.remove(zhiString);
                	}
                 }
			}
		});
		return convertView;
		}
	public class ViewHolder
	{
		Button pingjiaButton;
	}
   
	
}
