/*
 * Account hub screen: it shows the user's phone, name and saved head image and opens the profile
 * editor, SetName and the other account sub-screens. The data comes from the shared
 * PublicData.userDataBean and from the head image file on external storage. Both are read again in
 * onResume, so edits made in SetUserCenter or SetName show on return. The exit row opens an action
 * sheet whose choice returns through onClick(int), which clears the stored login flag, calls
 * logout on PublicData.loginService and switches to Login.
 */
package com.example.xsjyk;

import ActionSheet.UserCenterExit_ActionSheet;

import Comman.CircleImageView;
import Comman.OnActionSheetSelected;
import Comman.PublicData;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.io.File;

public class UserCenter extends Activity implements OnActionSheetSelected,
		DialogInterface.OnCancelListener {
	
	private CircleImageView usercenterpicCircleImageView;
	private TextView usercenterphoneTextView;
	private RelativeLayout usercenterexitLayout;
	private LinearLayout backLayout;
	/**
	 * Assigned in onResume, which runs before the exit sheet can be tapped, so onClick can write
	 * the logout flag.
	 */
	private SharedPreferences userdataPreferences;
	private TextView usercenternameTextView;
	private RelativeLayout usercentermyeyesightLayout;
	private RelativeLayout usercentermyhosdocLayout;
	private RelativeLayout usercentermyorderLayout;
	private RelativeLayout usercentermyconsultingLayout;
	private RelativeLayout usercentermymedicalrecordLayout;
	private RelativeLayout usercentersetLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setStatusBarTintDrawable(getWindow(),this);
		setContentView(R.layout.usercenter);
		
		usercenterphoneTextView = (TextView) findViewById(R.id.usercenterphone);
		backLayout=(LinearLayout)findViewById(R.id.usercenterback);
		usercenternameTextView=(TextView)findViewById(R.id.usercentername);
		usercentermyeyesightLayout=(RelativeLayout)findViewById(R.id.usercentermyeyesight);
		usercentermyhosdocLayout=(RelativeLayout)findViewById(R.id.usercentermyhosdoc);
		usercentermyorderLayout=(RelativeLayout)findViewById(R.id.usercentermyorder);
		usercentermyconsultingLayout=(RelativeLayout)findViewById(R.id.usercentermyconsulting);
		usercentermymedicalrecordLayout=(RelativeLayout)findViewById(R.id.usercentermymedicalrecord);
		usercentersetLayout=(RelativeLayout)findViewById(R.id.usercenterset);
		usercenterexitLayout=(RelativeLayout)findViewById(R.id.usercenterexit);
		
		usercenterpicCircleImageView=(CircleImageView)findViewById(R.id.usercenterpic);
		// Tapping the picture opens the full profile editor, while tapping the name goes straight
		// to SetName.
		usercenterpicCircleImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,SetUserCenter.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		usercenternameTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,SetName.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		
		usercenterexitLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The choice comes back through onClick(int) below; only 0 acts.
				UserCenterExit_ActionSheet.showSheet(UserCenter.this,UserCenter.this, UserCenter.this,UserCenter.this);
			}
		});
		
		usercentermyeyesightLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,MyEyesight.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		usercentermyhosdocLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,MyHosDoc.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		usercentermyorderLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,MyOrder.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		usercentermyconsultingLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,MyConsulting.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		usercentermymedicalrecordLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,MyMedicalRecord.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		usercentersetLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserCenter.this,Set.class);
				startActivity(intent);
				PublicData.ToLeft(UserCenter.this);
			}
		});
		
		
		
		backLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicData.Finish(UserCenter.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done on each resume so that changes made on the sub-screens to the shared bean show
		// here. An empty user name leaves the layout's placeholder text.
		userdataPreferences = getSharedPreferences("userdataPreferences", MODE_PRIVATE);
		usercenterphoneTextView.setText(PublicData.userDataBean.getMobile());
		if(!PublicData.userDataBean.getUserName().equals(""))
			usercenternameTextView.setText(PublicData.userDataBean.getUserName());
		
		// The head image is loaded again from XSJYK/headimg.png so a picture cropped in
		// SetUserCenter appears on return. If it can't be decoded, the default drawable is shown.
		File temppath=Environment.getExternalStorageDirectory();
		String headimgurlString=temppath.getPath()+"/XSJYK/headimg.png";
		Bitmap bitmap=PublicData.getDiskBitmap(headimgurlString);
		if(bitmap==null){ 
			usercenterpicCircleImageView.setImageResource(R.drawable.setusercenterpic);
		}else{
			usercenterpicCircleImageView.setImageBitmap(bitmap);
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through PublicData.Finish and reports false; every other
		// key gets the default handling.
		boolean returnresult=false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			PublicData.Finish(this);
		}else{
			returnresult=super.onKeyDown(keyCode, event);
		}
		return returnresult;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
	}

	@Override
	public void onClick(int whichButton) {
		// Choice 0 logs out; any other choice does nothing.
		if(whichButton==0){
			// Only the flag is set to the string "false"; the stored user data stays. commit
			// writes it synchronously, before Login is opened.
			SharedPreferences.Editor userdataEditor=userdataPreferences.edit();
			userdataEditor.putString("isLoginBoolean", "false");
			userdataEditor.commit();
			
			// The logout call doesn't block the steps below. Login is started and this screen is
			// finished without waiting, and only a failure is reported, as a toast.
			PublicData.loginService.logout(new IWxCallback() {
				@Override
				public void onSuccess(Object... arg0) {
				}
				@Override
				public void onError(int code, String message) {
					Toast.makeText(UserCenter.this, "登出失败："+message, Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onProgress(int arg0) {
				}
			});
			
			Intent loginIntent=new Intent(UserCenter.this,Login.class);
			startActivity(loginIntent);
			// The in-memory login flag is cleared as well as the stored one.
			PublicData.isLoginBoolean=false;
			finish();
		}
	}
}
