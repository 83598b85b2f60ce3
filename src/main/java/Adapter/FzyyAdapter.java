/*
 * Adapts doctor beans to list rows showing name, title, hospital, skills, score and a round head
 * image loaded through the shared Volley queue. Each bind stores the row's bean in the tags of the
 * head image and the go button, and their listeners read it back. Tapping the head opens Ysxq and
 * tapping the button opens YiShengPaiBan, each with the bean under key "DoctorBean".
 */
package Adapter;

import Bean.DoctorBean;

import Comman.BitmapCache;
import Comman.CircleNetworkImage;
import Comman.PublicData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.example.xsjyk.R;
import com.example.xsjyk.YiShengPaiBan;
import com.example.xsjyk.Ysxq;

import java.util.ArrayList;

public class FzyyAdapter extends BaseAdapter {
	RequestQueue queue;
	ImageLoader imageLoader;
	Context context;
    LayoutInflater inflater;
    private Activity activity;
    private ArrayList<DoctorBean> allArrayList=new ArrayList<DoctorBean>();
    public FzyyAdapter(Context context,ArrayList<DoctorBean> myList,Activity act){
       this.activity=act;
       this.context=context;
       // Holds the caller's list rather than a copy.
       this.allArrayList=myList;
       inflater = LayoutInflater.from(context);
       // The adapters share one Volley queue (its threads start once); each makes its own image loader.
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// The seven child views are looked up once per new row. Recycled rows reuse the holder
		// stored in their tag.
		if(convertView==null)
		{
		      holder=new ViewHolder();
		      convertView=LayoutInflater.from(context).inflate(R.layout.fzyy_item, null);
		      holder.headImageView=(CircleNetworkImage) convertView.findViewById(R.id.fzyyitemdocheadimg);
		      holder.nameTextView=(TextView) convertView.findViewById(R.id.fzyyDocName);
		      holder.titleTextView=(TextView) convertView.findViewById(R.id.fzyyTitleText);
		      holder.hospitalNameTextView=(TextView) convertView.findViewById(R.id.fzyyHospitalName);
		      holder.skillsTextView=(TextView) convertView.findViewById(R.id.fzyySkills);
		      holder.fzyyitemgoButton=(Button) convertView.findViewById(R.id.fzyyitemgo);
		      holder.scoreTextView=(TextView) convertView.findViewById(R.id.fzyyitemscore);
		      convertView.setTag(holder);
			
		}
        else{
        	holder=(ViewHolder) convertView.getTag();
        }
        DoctorBean tempBean=allArrayList.get(position);
        holder.nameTextView.setText(tempBean.getName());
        holder.titleTextView.setText(tempBean.getTitleText());
        holder.hospitalNameTextView.setText(tempBean.getHospitalName());
        holder.skillsTextView.setText(tempBean.getSkills());
        holder.scoreTextView.setText(tempBean.getScore());
        String ImagePath=tempBean.getImgPath();
        // An empty path or the literal text "null" counts as no photo; getImgPath must not return
        // null, since equals is called on it. The doctor drawable becomes the default and error
        // image. A null URL makes the image view drop any request left from the row's earlier use
        // and show the default.
        if(ImagePath.equals("")||ImagePath.equals("null"))
		{
        	holder.headImageView.setDefaultImageResId(R.drawable.doctor);
            holder.headImageView.setErrorImageResId(R.drawable.doctor);
            holder.headImageView.setImageUrl(null, imageLoader);
		}
		else{
			// Loads the full path. Any default image set earlier on a recycled view stays as its
			// default.
			holder.headImageView.setImageUrl(tempBean.getImgFullPath(), imageLoader);
		}
        // The bean travels in the view tag because rows are recycled. The listener reads the tag
        // at click time, so it gets the bean last bound to this row.
        holder.headImageView.setTag(tempBean);
        holder.headImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DoctorBean tempFurtherConsultationBean=  (DoctorBean) arg0.getTag();
				Intent intent=new Intent(activity, Ysxq.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("DoctorBean", tempFurtherConsultationBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
        holder.fzyyitemgoButton.setTag(tempBean);
        holder.fzyyitemgoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DoctorBean doctorBean = (DoctorBean) arg0.getTag();
				// Same key and bean as the head-image tap; only the target activity differs.
				Intent intent=new Intent(activity, YiShengPaiBan.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("DoctorBean", doctorBean);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		return convertView;
		}
	
	public class ViewHolder
	{
		  CircleNetworkImage headImageView;
	      TextView nameTextView;
	      TextView titleTextView;
	      TextView skillsTextView;
	      TextView hospitalNameTextView;
	      Button fzyyitemgoButton;
	      TextView scoreTextView;
	}
    
	
}
