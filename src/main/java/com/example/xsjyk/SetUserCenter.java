/*
 * Profile-editing screen: it shows the logged-in user's name, phone, sex, age, region and head
 * image from the shared PublicData.userDataBean and lets each one be changed. Sex and age choices
 * come back from action sheets through onClick(int), which posts them with SaveData. A region
 * picked on another screen is posted from onResume by UpdateUserRegion. The head image goes from
 * camera or gallery to the crop activity, then to a local save and an upload. Every server reply
 * arrives in onCallBack and is moved onto handler1, which on success updates the shared bean and
 * stores it as JSON in the userdataPreferences file.
 */
package com.example.xsjyk;

import ActionSheet.SetUserCenterAge_ActionSheet;
import ActionSheet.SetUserCenterHeadImg_ActionSheet;
import ActionSheet.SetUserCenterSex_ActionSheet;

import Comman.CircleImageView;
import Comman.JsonUtil;
import Comman.OnActionSheetSelected;
import Comman.PublicData;
import Comman.PublicLinkService;
import Comman.Tools;
import Comman.UpLoadFile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance acts as action-sheet listener, dialog cancel listener and service callback, so
 * every sheet choice and every network reply comes back to this activity.
 */
public class SetUserCenter extends Activity implements OnActionSheetSelected,DialogInterface.OnCancelListener,PublicLinkService.ServiceCallBack {

	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_REQUEST_CODE = 1;
	/* 用来标识请求gallery的activity */
	private static final int IMAGE_REQUEST_CODE = 0;
	/* 用来标识请求裁剪图片后的activity */
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Camera output file under the external storage root. The capture intent writes here and
	 * onActivityResult reads the same path back for cropping, so both uses must stay in step.
	 */
	private static final String IMAGE_FILE_NAME = "faceImage.jpg";
	
	private TextView setusercenternameTextView;
	private TextView setusercentertelphoneTextView;
	private TextView setusercentersexTextView;
	private TextView setusercenterageTextView;
	private TextView setusercenteraddressTextView;
	/**
	 * Opened in onCreate. handler1 writes the updated user bean into it, so it must be set before
	 * any reply can arrive.
	 */
	private SharedPreferences userdataPreferences;
	private CircleImageView setusercenterpicCircleImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setusercenter);
		PublicData.setTranslucentStatus(getWindow(),this);
		userdataPreferences = getSharedPreferences("userdataPreferences", MODE_PRIVATE);
		
		setusercenterpicCircleImageView =(CircleImageView)findViewById(R.id.setusercenterheadimg);
		setusercenternameTextView =(TextView)findViewById(R.id.setusercentername);
		setusercentertelphoneTextView =(TextView)findViewById(R.id.setusercentertelphone);
		setusercentersexTextView =(TextView)findViewById(R.id.setusercentersex);
		setusercenterageTextView =(TextView)findViewById(R.id.setusercenterage);
		setusercenteraddressTextView =(TextView)findViewById(R.id.setusercenteraddress);
		
		setusercenterpicCircleImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The activity is passed as the context and as every listener, so the picked
				// option comes back through onClick(int) below.
				SetUserCenterHeadImg_ActionSheet.showSheet(SetUserCenter.this,SetUserCenter.this, SetUserCenter.this,SetUserCenter.this);
			}
		});
		
		findViewById(R.id.setusercenterageLayout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SetUserCenterAge_ActionSheet.showSheet(SetUserCenter.this,SetUserCenter.this, SetUserCenter.this,SetUserCenter.this);
			}
		});
		
		
		findViewById(R.id.setusercentersexLayout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SetUserCenterSex_ActionSheet.showSheet(SetUserCenter.this,SetUserCenter.this, SetUserCenter.this,SetUserCenter.this);
			}
		});
		
		
		findViewById(R.id.setusercenternameLayout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(SetUserCenter.this,SetName.class);
				startActivity(intent);
				PublicData.ToUp(SetUserCenter.this);
			}
		});
		
		// No result is awaited here. On return, onResume checks PublicData.isSelectProviceBoolean
		// to decide whether to post the region.
		findViewById(R.id.setusercenteraddressLayout).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(SetUserCenter.this,Xzsh.class);
				startActivity(intent);
			}
		});
		
		
		findViewById(R.id.setusercenterback).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicData.Finish(SetUserCenter.this);
			}
		});
		
		// Shows the last saved head image if the file decodes, and the bundled default picture
		// otherwise. This runs only once per creation, so getImageToView puts a new crop on the
		// view directly.
		File temppath=Environment.getExternalStorageDirectory();
		String headimgurlString=temppath.getPath()+"/XSJYK/headimg.png";
		Bitmap bitmap=PublicData.getDiskBitmap(headimgurlString);
		if(bitmap==null){
			setusercenterpicCircleImageView.setImageResource(R.drawable.setusercenterpic);
		}else{
			setusercenterpicCircleImageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume because screens opened from here, such as SetName, change the
		// shared bean while this one is paused. Empty values leave the layout's placeholder text
		// in place.
		if(!PublicData.userDataBean.getUserName().equals(""))
			setusercenternameTextView.setText(PublicData.userDataBean.getUserName());
		setusercentertelphoneTextView.setText(PublicData.userDataBean.getMobile());
		if(!PublicData.userDataBean.getSexText().equals(""))
			setusercentersexTextView.setText(PublicData.userDataBean.getSexText());
		if(!PublicData.userDataBean.getAge().equals(""))
			setusercenterageTextView.setText(PublicData.userDataBean.getAge());
		
		if(!PublicData.userDataBean.getProvince().equals("")){
			setusercenteraddressTextView.setText(PublicData.userDataBean.getProvince()+" "+PublicData.userDataBean.getCity());
		}
		
		// A region chosen elsewhere is sent once. The handler clears the flag only after the
		// server accepts it, so later resumes don't post it again. After a failed reply the flag
		// stays set and the next resume sends it again.
		if(PublicData.isSelectProviceBoolean==true){
			UpdateUserRegion();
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
		// Choice codes from the three action sheets share one switch. 0 and 1 set sex, with server
		// value 2 for 女 and 1 for 男. 2 sends the age held in SetUserCenterAge_ActionSheet.age. 3
		// opens the camera and 4 the gallery. Any other code does nothing. The tag given to
		// SaveData (2, 1 or 3) is what handler1 uses to pick the bean field to update.
		switch (whichButton) {
		case 0:
			// The label changes at once, before the server answers. The bean itself is only
			// updated when the reply reports success.
			setusercentersexTextView.setText("女");
			SaveData("sex","2",2);
			break;
		case 1:
			setusercentersexTextView.setText("男");
			SaveData("sex","1",1);
			break;
		case 2:
			setusercenterageTextView.setText(SetUserCenterAge_ActionSheet.age+"");
			SaveData("age",SetUserCenterAge_ActionSheet.age+"",3);
			break;
		case 3:
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可以用，可用进行存储
			if (Tools.hasSdcard()) {
				// Without a card the capture intent gets no output file, and onActivityResult then
				// shows a toast instead of cropping.
				intentFromCapture.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
			}
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
			break;
		case 4:
			Intent intentFromGallery = new Intent();
			intentFromGallery.setType("image/*"); // 设置文件类型
			intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
			break;
		}	
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result except a cancel is handled. The gallery case crops the URI from
		// data.getData(), the camera case re-reads faceImage.jpg, and the crop case passes its
		// intent to getImageToView.
		if (resultCode != RESULT_CANCELED)
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (Tools.hasSdcard()) {
					File tempFile = new File(
							Environment.getExternalStorageDirectory()
									+ "/" + IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(SetUserCenter.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}

				break;
			case RESULT_REQUEST_CODE:
				
				if (data != null) {
					getImageToView(data);
				}
				break;
			}	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Asks the system crop activity for a square 1:1 crop scaled to 320 by 320. Because
	 * return-data is set, the bitmap comes back in the result extras under "data" rather than as a
	 * file, which getImageToView relies on.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE); 
	}
	
	/**
	 * Shows the cropped bitmap, saves it as headimg.png through PublicData.SaveBitmap, then
	 * uploads it. A result without extras changes nothing.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			setusercenterpicCircleImageView.setImageBitmap(photo);
			
			PublicData.SaveBitmap(photo, "headimg.png");
			
			// The upload runs after the save because UpLoadFile is given only the file name
			// headimg.png, not the bitmap.
			uploadfile();
		}
	}
	
	/**
	 * Posts a single user property change to /app/updateuserdata with no progress dialog. handler1
	 * later tells sex replies from age replies by the tag passed to onCallBack.
	 */
	private void SaveData(String Property, String Value,Integer tag) {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL+ "/app/updateuserdata";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserId", PublicData.userDataBean.getId());
		map.put("Property", Property);
		map.put("Value", Value);
		publicLinkService.map = map;
		publicLinkService.tag = tag;
		publicLinkService.progressDailogIsShowBoolean=false;
		publicLinkService.LinkPostAppService(this,this,this);
	}
	
	
	/**
	 * Sends the province and city names from PublicData.proviceBean and PublicData.cityBean under
	 * tag 4. The handler copies the same names into the user bean only after the server accepts
	 * them.
	 */
	private void UpdateUserRegion() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL+ "/app/UpdateUserRegion";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", PublicData.userDataBean.getId());
		map.put("province", PublicData.proviceBean.getName());
		map.put("city", PublicData.cityBean.getName());
		publicLinkService.map = map;
		publicLinkService.tag = 4;
		publicLinkService.progressDailogIsShowBoolean=false;
		publicLinkService.LinkPostAppService(this,this,this);
	}
	
	/**
	 * Uploads headimg.png with the user id under tag 10. No branch in handler1 matches 10, so a
	 * reply that parses with status, error and result fields just saves the bean again.
	 */
	private void uploadfile(){
		UpLoadFile upLoadFile=new UpLoadFile();
		upLoadFile.methodNameString=PublicData.serviceURL+"/app/UploadUserFace";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", PublicData.userDataBean.getId());
		upLoadFile.map=map;
		upLoadFile.pathToOurFile="headimg.png";
		upLoadFile.tag=10;
		upLoadFile.LinkPostWebCenterService(this,this,this);	
	}
	
	
	@SuppressLint("HandlerLeak")
	Handler handler1=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag=msg.what;
				String returnValue=(String)msg.obj;
				
				// Tag -1 carries an error text instead of JSON.
				if(tag==-1){
					Toast.makeText(SetUserCenter.this, "异常"+returnValue, Toast.LENGTH_LONG).show();
				}else{
					JSONTokener returnJsonTokener=new JSONTokener(returnValue);
					JSONObject dataJsonObject=(JSONObject)returnJsonTokener.nextValue();
					// getString throws when status, error or result is missing, so such a reply
					// lands in the catch and shows a toast. The result value itself is not used.
					String status=dataJsonObject.getString("status");
					String error=dataJsonObject.getString("error");
					dataJsonObject.getString("result");
					// Each field branch treats status "0" as failure: it shows the server's error
					// text and returns before the preferences are written.
					if(tag==2){
						if(status.equals("0")){
							Toast.makeText(SetUserCenter.this, error, Toast.LENGTH_LONG).show();
							return;
						}else{
							PublicData.userDataBean.setSex("2");
							PublicData.userDataBean.setSexText("女");
						}
					}
					if(tag==1){
						if(status.equals("0")){
							Toast.makeText(SetUserCenter.this, error, Toast.LENGTH_LONG).show();
							return;
						}else{
							PublicData.userDataBean.setSex("1");
							PublicData.userDataBean.setSexText("男");
						}
					}
					if(tag==3){
						if(status.equals("0")){
							Toast.makeText(SetUserCenter.this, error, Toast.LENGTH_LONG).show();
							return;
						}else{
							PublicData.userDataBean.setAge(SetUserCenterAge_ActionSheet.age+"");
						}
					}
					if(tag==4){
						if(status.equals("0")){
							Toast.makeText(SetUserCenter.this, error, Toast.LENGTH_LONG).show();
							return;
						}else{
							PublicData.userDataBean.setCity(PublicData.cityBean.getName());
							PublicData.userDataBean.setProvince(PublicData.proviceBean.getName());
							setusercenteraddressTextView.setText(PublicData.userDataBean.getProvince()+" "+PublicData.userDataBean.getCity());
							PublicData.isSelectProviceBoolean=false;
						}
					}
					
					// Reached on success for tags 1 to 4 and for any other tag such as 10. The
					// whole bean is stored as JSON and the login flag is written as the string
					// "true".
					SharedPreferences.Editor userdataEditor=userdataPreferences.edit();
					userdataEditor.putString("userdata", JsonUtil.toJson(PublicData.userDataBean));
					userdataEditor.putString("isLoginBoolean", "true");
					userdataEditor.commit();
				}
			} catch (Exception e) {
				Toast.makeText(SetUserCenter.this,"异常:"+e.getMessage(),Toast.LENGTH_LONG).show();
			}	
		}
	};
	
	@Override
	public void onCallBack(String returnValue, int tag) {
		// Wraps the reply and its tag in a Message so that handler1 processes it on the main
		// thread.
		Message message=Message.obtain();
		message.obj=returnValue;
		message.what=tag;
		handler1.sendMessage(message);
	}
}
