/*
 * Shows the user's messages, each row with a title, a plain-text preview of the HTML content, a
 * formatted publish time and a network image. Images load through a Volley ImageLoader on
 * PublicData's queue with a BitmapCache. Clicking a row serializes its bean into a Bundle and
 * opens MyMessage_Detail.
 */
package Adapter;

import Bean.MyMessageBean;

import Comman.BitmapCache;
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.xsjyk.MyMessage_Detail;
import com.example.xsjyk.R;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	RequestQueue queue;
	ImageLoader imageLoader;
	
	private Activity activity;	
	
	/**
	 * The constructor keeps the caller's list by reference, so this initializer's empty list is
	 * discarded.
	 */
	private ArrayList<MyMessageBean> allArrayList = new ArrayList<MyMessageBean>();

	public MyMessageAdapter(Context c, ArrayList<MyMessageBean> myMessageBeans, Activity v) {
		activity = v;
		context = c;
		allArrayList = myMessageBeans;
		inflater = LayoutInflater.from(c);
		// One request queue for all adapters and one image loader per adapter, shared by all its
		// rows; the BitmapCache lets rows reuse images already fetched.
		queue = PublicData.imageQueue(c);
		imageLoader= new ImageLoader(queue,new BitmapCache());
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

		MyMessageBean tempBean = allArrayList.get(position);
		ViewHolder holder;
		// A new row caches its image, text and layout views in the holder tag, and a recycled row
		// reuses them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mymessage_item, null);

			holder.itemmessageImg=(NetworkImageView)convertView.findViewById(R.id.itemmessageImg);
			holder.messagetitle=(TextView)convertView.findViewById(R.id.messagetitle);
			holder.messagecontent=(TextView)convertView.findViewById(R.id.messagecontent);
			holder.messagetime=(TextView)convertView.findViewById(R.id.messagetime);	
			holder.mymessageitemLayout=(LinearLayout)convertView.findViewById(R.id.mymessageitemLayout);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		// The bean goes on the row's layout, which is also the click target, so the listener reads
		// it straight from v.
		holder.mymessageitemLayout.setTag(tempBean);
		
		holder.messagetitle.setText(tempBean.getTitle());
		// Unescape HTML entities, then strip the tags
		holder.messagecontent.setText(jsonTOFormat(tempBean.getContext()).replaceAll("<(.|\n)*?>", ""));;
		holder.messagetime.setText(PublicData.FormatTimeHasDateField(tempBean.getPublishTime()));
		// A non-empty path loads that URL. An empty path first clears any URL a recycled row still
		// holds, so an earlier message's picture does not stay, and then falls back to the demo
		// drawable for both default and error.
		if(!tempBean.getImagePath().equals("")){
			holder.itemmessageImg.setImageUrl(tempBean.getImagePath(), imageLoader); 
		}else{			
			holder.itemmessageImg.setImageUrl(null, imageLoader);
			holder.itemmessageImg.setDefaultImageResId(R.drawable.demo);			
			holder.itemmessageImg.setErrorImageResId(R.drawable.demo);
		}
		
		// Each bind sets a new listener that replaces the previous one; it takes the bean from the
		// clicked view's tag.
		holder.mymessageitemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyMessageBean myMessageBean=(MyMessageBean)v.getTag();
				Intent intent=new Intent(activity,MyMessage_Detail.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("MyMessageBean", myMessageBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		
		
		
		return convertView;
	}
	
	/**
	 * &amp; is replaced first, so "&amp;lt;" ends up as "<".
	 */
	private String jsonTOFormat(String temp){
        // replaceAll treats its first argument as a regex, but none of these entity strings
        // contain regex metacharacters, so each one matches literally.
        temp=temp.replaceAll("&amp;", "&");
        temp=temp.replaceAll("&lt;", "<");
        temp=temp.replaceAll("&gt;", ">");
        temp=temp.replaceAll("&quot;", "\"" );
        // Only these five named entities are handled; numeric forms such as &#39; are left as they
        // are.
        temp=temp.replaceAll("&apos;", "\'" );
        return temp;
    }
	
	
	/**
	 * Caches one message row's views for reuse when the row is recycled.
	 */
	public class ViewHolder {
		
		NetworkImageView itemmessageImg;
		TextView messagetitle;
		TextView messagecontent;
		TextView messagetime;
		LinearLayout mymessageitemLayout;
	}

}
