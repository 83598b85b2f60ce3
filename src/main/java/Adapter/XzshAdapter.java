/*
 * Feeds a ListView from a list of ProvinceCityBean, one row per entry showing its name. getView
 * recycles rows through a ViewHolder kept in the view's tag. The list is the caller's own object,
 * held by reference, and row positions double as item ids.
 */
package Adapter;

import Bean.ProvinceCityBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

/**
 * Province and city rows, one name each. Taps are handled by Xzsh's list listener.
 */
public class XzshAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	private Activity activity;	
	
	/**
	 * The constructor always replaces this empty list with its argument, so a null argument makes
	 * getCount throw.
	 */
	private ArrayList<ProvinceCityBean> allArrayList = new ArrayList<ProvinceCityBean>();

	public XzshAdapter(Context c, ArrayList<ProvinceCityBean> myList, Activity v) {
		activity = v;
		context = c;
		allArrayList = myList;
		inflater = LayoutInflater.from(c);
	}

	public int getCount() {
		return allArrayList.size();
	}

	public Object getItem(int position) {
		return allArrayList.get(position);
	}

	/**
	 * Ids are positions, so they do not stay attached to an entry when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated only when convertView is null, and reused rows take their holder from the
	 * tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ProvinceCityBean tempBean = allArrayList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xzsh_item, null);

			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.xzshitemname);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameTextView.setText(tempBean.getName());//省份或城市
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView nameTextView;
	}

}
