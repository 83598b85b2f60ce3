/*
 * Builds rows for a hospital list from the myhos_item layout. The bean list only sets the row
 * count; getView binds no bean data, so every row shows just the layout's own content.
 */
package Adapter;

import Bean.HosBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.xsjyk.R;

import java.util.ArrayList;

public class MyHosAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	private Activity activity;	
	
	/**
	 * Kept by reference; it decides getCount and getItem.
	 */
	private ArrayList<HosBean> allArrayList = new ArrayList<HosBean>();

	public MyHosAdapter(Context c, ArrayList<HosBean> hosList, Activity v) {
		activity = v;
		context = c;
		allArrayList = hosList;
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

		ViewHolder holder;
		// Recycling still applies: a new row gets an empty holder as its tag, and a recycled row
		// returns it unchanged.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myhos_item, null);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		return convertView;
	}
	/**
	 * Has no fields, so the tag carries no cached views.
	 */
	public class ViewHolder {

	}

}
