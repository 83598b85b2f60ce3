/*
 * Shows one doctor's details from the DoctorBean passed in the starting Intent's extras. Name,
 * title, hospital, skills, introduction and score fill text views, and the photo loads through a
 * Volley ImageLoader unless the image path counts as empty. The Volley queue is created in
 * onCreate and stopped in onDestroy, and the back layout just finishes the activity.
 */
package com.example.xsjyk;

import Bean.DoctorBean;

import Comman.BitmapCache;
import Comman.CircleNetworkImage;
import Comman.PublicData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class Ysxq extends Activity{
	private LinearLayout backLayout;
	RequestQueue queue;
	ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.ysxq);
		
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// The starting activity must store the bean under the key "DoctorBean". The cast expects a
		// DoctorBean.
		DoctorBean doctorBean=(DoctorBean)bundle.getSerializable("DoctorBean");
		TextView ysxqName=(TextView)findViewById(R.id.ysxqName);
		ysxqName.setText(doctorBean.getName());
		TextView ysxqTitleText=(TextView)findViewById(R.id.ysxqTitleText);
		ysxqTitleText.setText(doctorBean.getTitleText());
		TextView ysxqHospitalName=(TextView)findViewById(R.id.ysxqHospitalName);
		ysxqHospitalName.setText(doctorBean.getHospitalName());
		TextView ysxqSkills=(TextView)findViewById(R.id.ysxqSkills);
		ysxqSkills.setText(doctorBean.getSkills());
		TextView ysxqIntroduce=(TextView)findViewById(R.id.ysxqIntroduce);
		ysxqIntroduce.setText(doctorBean.getIntroduce());
		TextView scoreTextView=(TextView)findViewById(R.id.ysxqscore);
		scoreTextView.setText(doctorBean.getScore());
		backLayout=(LinearLayout)findViewById(R.id.ysxqback);
		backLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
            	Ysxq.this.finish();
            }
        });
		// The queue belongs to this activity alone, which is why onDestroy stops it.
		queue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(queue, new BitmapCache());
        CircleNetworkImage imgPath= (CircleNetworkImage) findViewById(R.id.ysxqImgPath);
        String path=doctorBean.getImgPath();
        // An empty path or the literal text "null" counts as no image: the doctor drawable becomes
        // both the default and the error image, and no URL is set. Otherwise the URL comes from
        // getImgFullPath, not from the path tested here.
        if (path.equals("") || path.equals("null")) {
        	imgPath.setDefaultImageResId(R.drawable.doctor);
            imgPath.setErrorImageResId(R.drawable.doctor);
		}
        else {
        	imgPath.setImageUrl(doctorBean.getImgFullPath(), imageLoader);
		}
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue built in onCreate so its dispatchers don't outlive the screen.
		queue.stop();
	}
}
