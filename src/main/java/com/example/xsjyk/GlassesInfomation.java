/*
 * Lets the user record whether they wear glasses and, if so, the sphere and cylinder values for
 * each eye. onCreate reads two extras: the IsHaveglassInformation string picks add or update mode,
 * and MyGlassBean prefills the four fields and, in update mode, the wear choice. The yes and no
 * buttons toggle isGlassBoolean and the data panel. Text watchers keep the sphere fields within
 * range, and save posts the form with tag 0 for add or 1 for update. handler1 closes the screen
 * when the service answers status "1".
 */
package com.example.xsjyk;

import Bean.MyGlassBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 眼镜信息登记界面类 
 * 
* */
public class GlassesInfomation extends Activity implements PublicLinkService.ServiceCallBack{
	private Button isglassyesButton,isglassnoButton,glassinformationsaveButton;//按钮声明
	private LinearLayout glassdataLayout,backLayout;//布局声明
	/**
	 * isGlassBoolean starts true, so wearing is the default choice; isAddOrUpdateBoolean true
	 * means save posts to addglassinformation, false to updateglassinformation.
	 */
	private Boolean isGlassBoolean=true,isAddOrUpdateBoolean=true;//布尔声明：是否戴眼镜布尔值,是否新增;
	private EditText leftglassnumberEditText,rightglassnumberEditText,leftsanguangnumberEditText,rightsanguangnumberEditText;//控件声明
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(),this);
		setContentView(R.layout.glassesinfomation);
		// Both extras are required: without IsHaveglassInformation the equals calls throw, and
		// without MyGlassBean the setText calls below throw.
		String IsHaveglassInformation=(String) getIntent().getSerializableExtra("IsHaveglassInformation");
		MyGlassBean myGlassBean=(MyGlassBean) getIntent().getSerializableExtra("MyGlassBean");
		// Only the exact string "false" selects add mode; any other value, "true" included,
		// selects update.
		if(IsHaveglassInformation.equals("false")){
			isAddOrUpdateBoolean=true;
		}else{
			isAddOrUpdateBoolean=false;
		}
		leftglassnumberEditText=(EditText)findViewById(R.id.leftglassnumber);
		rightglassnumberEditText=(EditText)findViewById(R.id.rightglassnumber);
		leftsanguangnumberEditText=(EditText)findViewById(R.id.leftsanguangnumber);
		rightsanguangnumberEditText=(EditText)findViewById(R.id.rightsanguangnumber);
		glassdataLayout=(LinearLayout)findViewById(R.id.glassdata);
		isglassyesButton=(Button)findViewById(R.id.IsGlassYes);
		isglassnoButton=(Button)findViewById(R.id.IsGlassNo);
		glassinformationsaveButton=(Button)findViewById(R.id.glassinformationsave);
		backLayout=(LinearLayout)findViewById(R.id.glassesinformationback);
		// Prefilling from the bean runs in both modes, not only when a record already exists.
		leftglassnumberEditText.setText(myGlassBean.getLeftSph());
		leftsanguangnumberEditText.setText(myGlassBean.getLeftCly());
		rightglassnumberEditText.setText(myGlassBean.getRightSph());
		rightsanguangnumberEditText.setText(myGlassBean.getRightCly());
		// The wear choice is restored only when a record exists; otherwise isGlassBoolean stays
		// true and the buttons and panel keep their layout defaults. Any IsWear other than "true"
		// counts as not wearing.
		if(IsHaveglassInformation.equals("true")){
			if(myGlassBean.getIsWear().equals("true")){
				isglassyesButton.setBackgroundResource(R.drawable.jxselect);
				isglassnoButton.setBackgroundResource(R.drawable.jxnoselect);
				glassdataLayout.setVisibility(View.VISIBLE);
				isGlassBoolean=true;
			}else{
				isglassyesButton.setBackgroundResource(R.drawable.jxnoselect);
				isglassnoButton.setBackgroundResource(R.drawable.jxselect);
				glassdataLayout.setVisibility(View.GONE);
				isGlassBoolean=false;
			}
		}
		// The yes and no buttons stay mutually exclusive by swapping the two backgrounds;
		// isGlassBoolean then drives both the save checks and the IsWear value sent.
		isglassyesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isglassyesButton.setBackgroundResource(R.drawable.jxselect);
				isglassnoButton.setBackgroundResource(R.drawable.jxnoselect);
				glassdataLayout.setVisibility(View.VISIBLE);
				isGlassBoolean=true;
			}
		});
		isglassnoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isglassyesButton.setBackgroundResource(R.drawable.jxnoselect);
				isglassnoButton.setBackgroundResource(R.drawable.jxselect);
				glassdataLayout.setVisibility(View.GONE);
				isGlassBoolean=false;
			}
		});
		glassinformationsaveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only when wearing are the two sphere fields required, the left one checked
				// first; the cylinder fields may stay empty. When not wearing, nothing is checked
				// and the fields' current texts are still sent.
				if(isGlassBoolean){
					if(leftglassnumberEditText.getText().toString().equals("")){
						Toast.makeText(GlassesInfomation.this, "请输入您的左眼镜片度数", Toast.LENGTH_SHORT).show();
						return;
					}else{
						if(rightglassnumberEditText.getText().toString().equals("")){
							Toast.makeText(GlassesInfomation.this, "请输入您的右眼镜片度数", Toast.LENGTH_SHORT).show();
							return;	
						}
					}
				}
				// The mode fixed in onCreate picks the endpoint, and through it the tag handler1
				// receives.
				if(isAddOrUpdateBoolean){
					addglassinformation();
				}else{
					updateglassinformation();
				}
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublicData.Finish(GlassesInfomation.this);
			}
		});
		
		leftglassnumberEditText.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				try{
					// The whole field is parsed after each change; empty or non-numeric text
					// throws NumberFormatException, which is swallowed, so clearing the field is
					// allowed.
					int glassnumber = Integer.parseInt(leftglassnumberEditText.getText().toString());
					// A value of 0 or less, or above 9999, loses its last character: typing 10000
					// gives 1000, and typing 0 gives an empty field. setText re-enters this
					// watcher with the shorter text, which is checked again; an empty text fails
					// to parse and stops there.
					if(glassnumber<=0||glassnumber>9999){
						Toast.makeText(GlassesInfomation.this, "镜片度数必须在0~9999之间", Toast.LENGTH_SHORT).show();
						leftglassnumberEditText.setText(leftglassnumberEditText.getText().toString().substring(0, leftglassnumberEditText.getText().toString().length()-1));
				        PublicData.setSelection(leftglassnumberEditText);
					}
				}catch(Exception e){
				}
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		rightglassnumberEditText.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				try{
					// Same range rule and last-character trimming as the left field, applied to
					// the right sphere field.
					int glassnumber = Integer.parseInt(rightglassnumberEditText.getText().toString());
					if(glassnumber<=0||glassnumber>9999){
						Toast.makeText(GlassesInfomation.this, "镜片度数必须在0~9999之间", Toast.LENGTH_SHORT).show();
						rightglassnumberEditText.setText(rightglassnumberEditText.getText().toString().substring(0, rightglassnumberEditText.getText().toString().length()-1));
				        PublicData.setSelection(rightglassnumberEditText);
					}
				}catch(Exception e){
				}
			}		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * 添加眼镜信息
	 * 
	 */
	private void addglassinformation() {
		PublicLinkService service=new PublicLinkService();
		service.methodNameString=PublicData.serviceURL+"/app/addglassinformation";
		HashMap<String, String> map=new HashMap<String, String>();
		// UserId comes from PublicData.userDataBean, which must already be set or this line
		// throws.
		map.put("UserId", PublicData.userDataBean.getId());
		map.put("LeftSph", leftglassnumberEditText.getText().toString());
		map.put("LeftCly", leftsanguangnumberEditText.getText().toString());
		map.put("RightSph", rightglassnumberEditText.getText().toString());
		map.put("RightCly", rightsanguangnumberEditText.getText().toString());
		// IsWear is sent as the text "true" or "false" from Boolean.toString.
		map.put("IsWear", isGlassBoolean.toString());
		service.map=map;
		// Tag 0 marks the reply as belonging to an add.
		service.tag=0;
		service.LinkPostAppService(this, this, this);
	}
	
	/**
	 * 更新眼镜信息
	 * 
	 */
	private void updateglassinformation() {
		PublicLinkService service=new PublicLinkService();
		// Sends the same fields as addglassinformation, with tag 1 so handler1 sees an update
		// reply.
		service.methodNameString=PublicData.serviceURL+"/app/updateglassinformation";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("UserId", PublicData.userDataBean.getId());
		map.put("LeftSph", leftglassnumberEditText.getText().toString());
		map.put("LeftCly", leftsanguangnumberEditText.getText().toString());
		map.put("RightSph", rightglassnumberEditText.getText().toString());
		map.put("RightCly", rightsanguangnumberEditText.getText().toString());
		map.put("IsWear", isGlassBoolean.toString());
		service.map=map;
		service.tag=1;
		service.LinkPostAppService(this, this, this);
	}
	
	@Override
	public void onCallBack(String returnValue, int tag) {
		Message msg =Message.obtain();
		msg.obj=returnValue;
		msg.what = tag;
		// handler1 was built with the activity's creating thread's looper, so the toasts and
		// closing it triggers run on that thread.
		handler1.sendMessage(msg);		
	}
	
	@SuppressLint("HandlerLeak") 
	Handler handler1 =new Handler(){
	public void handleMessage(Message msg){
			super.handleMessage(msg);
			try{
				int flag=msg.what;
				String result =(String) msg.obj;
				// On -1, obj carries an error text rather than JSON, so it is shown as is.
				if(flag==-1){
					Toast.makeText(GlassesInfomation.this, "异常"+result, Toast.LENGTH_LONG).show();
				}else{
					//获取返回的json数据
					JSONTokener jsonTokener = new JSONTokener(result);
					// The reply must be a JSON object with status, error and result keys; a
					// missing key or other shape throws into the catch toast.
					JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
					String status = jsonObject.getString("status");
					String error = jsonObject.getString("error");
					jsonObject.getString("result");
					// Both tags are handled alike: status "1" closes the screen, "0" shows the
					// service's error text, and any other status leaves the screen open with no
					// message.
					if(flag==0){
						if(status.equals("0")){
							Toast.makeText(GlassesInfomation.this, "保存失败："+error, Toast.LENGTH_LONG).show();
						}else if(status.equals("1")){
							PublicData.Finish(GlassesInfomation.this);
						}
					}if(flag==1){
						if(status.equals("0")){
							Toast.makeText(GlassesInfomation.this, "保存失败"+error, Toast.LENGTH_LONG).show();
						}else if(status.equals("1")){
							PublicData.Finish(GlassesInfomation.this);
						}
					}
				}
			}catch(Exception e){
				Toast.makeText(GlassesInfomation.this, "异常"+e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};
}
