/*
 * Adapter for news rows, each showing a title, a release date text and a picture loaded through
 * Volley. Requests go through the shared queue from PublicData.imageQueue. Each adapter gets its
 * own ImageLoader with a fresh BitmapCache, so cached bitmaps are not shared between adapter
 * instances. Rows are recycled through a ViewHolder kept in the tag.
 */
package Adapter;

import Bean.YkzxBean;

import Comman.BitmapCache;
import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.xsjyk.R;

import java.util.ArrayList;

/**
 * News rows: picture, title and release date. Taps are handled by Ykzx's list listener.
 */
public class Ykzxadapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	RequestQueue queue;
	ImageLoader imageLoader;
	
	private Activity activity;	
	
	private ArrayList<YkzxBean> allArrayList = new ArrayList<YkzxBean>();

	public Ykzxadapter(Context c, ArrayList<YkzxBean> ykzxBeans, Activity v) {
		activity = v;
		context = c;
		allArrayList = ykzxBeans;
		inflater = LayoutInflater.from(c);
		queue = PublicData.imageQueue(c);
		// Each adapter gets a new BitmapCache, so each one holds up to 10 MB of cached bitmaps of
		// its own.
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

		YkzxBean tempBean = allArrayList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ykzx_item, null);

			holder.ykzxitemimg=(NetworkImageView)convertView.findViewById(R.id.ykzxitemimg);
			holder.ykzxitemtitle=(TextView)convertView.findViewById(R.id.ykzxitemtitle);
			holder.ykzxitemdate=(TextView)convertView.findViewById(R.id.ykzxitemdate);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		holder.ykzxitemtitle.setText(tempBean.getTitle());
		holder.ykzxitemdate.setText(tempBean.getReleaseDateText());
		// The default and error images are set on every bind, so the demo drawable shows while a
		// picture loads and when it fails.
		holder.ykzxitemimg.setDefaultImageResId(R.drawable.demo);
		holder.ykzxitemimg.setErrorImageResId(R.drawable.demo);
		String ImagePath=tempBean.getImgPath();
		// An empty or literal "null" path means there is no picture. Passing a null URL to
		// setImageUrl cancels any request still pending on the recycled row and shows the default
		// image.
		if(ImagePath.equals("")||ImagePath.equals("null")){
			holder.ykzxitemimg.setImageUrl(null, imageLoader);
		}else{
			// The full path is what gets loaded, not getImgPath. When the URL changes,
			// NetworkImageView drops the recycled row's earlier request, so the row shows only its
			// own picture.
			holder.ykzxitemimg.setImageUrl(tempBean.getImgFullPath(), imageLoader);
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		
		NetworkImageView ykzxitemimg;
		TextView ykzxitemtitle;
		TextView ykzxitemdate;
	}

}
