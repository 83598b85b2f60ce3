/*
 * Adapts hospital beans to rows with name, address, phone and a network image from the shared
 * Volley queue. Tapping a row opens Yyxq with that row's bean under key "HosBean". The bean rides
 * in the phone text view's tag, and the row click listener finds that view by id and reads the tag
 * back, so the tag and the lookup must stay on the same view.
 */
package Adapter;

import Bean.HosBean;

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
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.example.xsjyk.R;
import com.example.xsjyk.Yyxq;

import java.util.ArrayList;

public class HosAdapter extends BaseAdapter{
	Context context;
    LayoutInflater inflater;
    private Activity activity;
    RequestQueue queue;
	ImageLoader imageLoader;
    private ArrayList<HosBean> allArrayList=new ArrayList<HosBean>();
    public HosAdapter(Context context,ArrayList<HosBean> myList,Activity act){
       this.activity=act;
       this.context=context;
       this.allArrayList=myList;
       inflater = LayoutInflater.from(context);
       queue = PublicData.imageQueue(context);
	   imageLoader = new ImageLoader(queue,new BitmapCache());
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
		// The bean is read before the holder is chosen, so the binding below works for new and
		// recycled rows alike.
		HosBean tempBean=allArrayList.get(position);
		yyjsViewHolder holder=null;
         if(convertView==null)
         {
        	 holder=new yyjsViewHolder();
        	 convertView=LayoutInflater.from(context).inflate(R.layout.yyjs_item, null);
        	 holder.nameTextView=(TextView) convertView.findViewById(R.id.yyjsitemhosname);
        	 holder.phoneTextView=(TextView) convertView.findViewById(R.id.yyjsitemhosphone);
        	 holder.adressTextView=(TextView) convertView.findViewById(R.id.yyjsitemhosadress);
        	 holder.hosImageView=(NetworkImageView) convertView.findViewById(R.id.yyjsitemhosimg);
        	 convertView.setTag(holder);
         }
         else{
        	 holder=(yyjsViewHolder) convertView.getTag();
         }
        holder.nameTextView.setText(tempBean.getName());
        // Address and phone get fixed Chinese labels as prefixes.
        holder.adressTextView.setText("地址："+tempBean.getAddress());
        holder.phoneTextView.setText("电话："+tempBean.getPhone());
        // Only an empty path counts as missing here, and getImgPath must not return null. Unlike
        // the doctor list, the literal text "null" takes the loading branch.
        if(!tempBean.getImgPath().equals(""))
        {
        	holder.hosImageView.setImageUrl(tempBean.getImgFullPath(), imageLoader);
        }
        else{
        	//如果没有上传医院头像
        	holder.hosImageView.setDefaultImageResId(R.drawable.hos);
        	holder.hosImageView.setErrorImageResId(R.drawable.hos);
        	// A null URL makes the image view cancel any load left from the row's earlier use and
        	// show the default.
        	holder.hosImageView.setImageUrl(null, imageLoader);
        }
        // Tagged on every bind, so a recycled row hands its current bean to the click listener.
        holder.phoneTextView.setTag(tempBean);
        // The whole row is clickable, not just the phone line.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView  temp =(TextView) v.findViewById(R.id.yyjsitemhosphone);
				HosBean tempBean=(HosBean) temp.getTag();
                Intent intent=new Intent(activity, Yyxq.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("HosBean", tempBean);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                
		}
        });
		return convertView;
		}
	
	public class yyjsViewHolder
	{
		 TextView nameTextView;
		 NetworkImageView hosImageView;
		 TextView adressTextView;
		 TextView phoneTextView;
	}
}
