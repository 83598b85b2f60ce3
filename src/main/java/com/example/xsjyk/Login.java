/*
 * Signs a user in by phone number and SMS code, then saves the profile and starts an
 * instant-messaging session. Each server call goes through PublicLinkService or DownLoadFile with
 * a tag, and every reply comes back through onCallBack into handler1, which branches on that tag.
 * The calls must run in a chain: tag 1 sends the code, tag 3 checks it, only a successful check
 * triggers tag 0 (login), and a login whose profile has a head image URL triggers tag 2
 * (download), whose reply closes the screen. TimeCount drives a 60-second lockout on the send-code
 * control, and a text watcher enables that control only while a number is typed and no countdown
 * runs.
 */
package com.example.xsjyk;

import Bean.UserDataBean;

import Comman.BitmapCache;
import Comman.CircleNetworkImage;
import Comman.DownLoadFile;
import Comman.JsonUtil;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Login extends Activity implements PublicLinkService.ServiceCallBack {
	
	//###############################################################################
	//窗体控件 
	//登录按钮
	private Button loginButton;
	//手机号码输入框
	private EditText mobileEdittext;
	//验证码输入框
	private EditText yanzhengmaEditText;
	//验证码
	private TextView sendverificationcode;
	//法律声明
	private TextView flsmTextView; 
	//上部布局用来换logo和颜色
	private RelativeLayout logintopLayout;
	//倒计时器
	private TimeCount time;
	//验证码
	private String yanzhengmaString;
	
	//保存用户数据
	private SharedPreferences userdataPreferences;
	//###############################################################################
	private ImageLoader imageLoader;
	private RequestQueue queue;
	
	//###############################################################################
	//退出时间
	boolean isExit;
	
	//***************************************************************************	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.login);
		PublicData.setTranslucentStatus(getWindow(), this);
		
		// Private preferences file where a successful login stores the profile JSON and the login
		// flag.
		userdataPreferences = getSharedPreferences("userdataPreferences", MODE_PRIVATE);
		yanzhengmaEditText = (EditText) findViewById(R.id.yanzhengma);
		// 60 000 ms in total with a tick every 1 000 ms, so the send-code label counts down from
		// about 59 seconds before it is re-enabled.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
		mobileEdittext = (EditText) findViewById(R.id.mobileEdittext);
		sendverificationcode = (TextView) findViewById(R.id.sendverificationcode);
		logintopLayout = (RelativeLayout) findViewById(R.id.login_top);
		flsmTextView = (TextView) findViewById(R.id.flsm);
		loginButton = (Button) findViewById(R.id.login);

		flsmTextView.setText(flsmTextView.getText().toString()+"内测版"+":"+PublicData.showVersionNameString);
		// setOnClickListener just below makes the view clickable again, so the control ends up
		// clickable but disabled; the text watcher reads the clickable flag as "no countdown
		// running" and enables the control once text is typed.
		sendverificationcode.setClickable(false);
		sendverificationcode.setEnabled(false);
		sendverificationcode.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {

				// Only the length is checked, exactly 11 characters; the countdown starts at once,
				// independent of the reply to the send request.
				if (mobileEdittext.getText().toString().length() != 11) {
					Toast.makeText(getApplicationContext(), "手机号码格式有误", Toast.LENGTH_SHORT).show();
				} else {
					time.start();
					//***************************************************************************		
					//发送短信
					sendverificationcode();
					//***************************************************************************		
				}
			}
		});
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: empty number, wrong length, empty code. Only when all pass
				// is the code sent for checking, which then leads to login.
				if (mobileEdittext.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (mobileEdittext.getText().toString().length() != 11) {
					Toast.makeText(getApplicationContext(), "请输入11位手机号", Toast.LENGTH_SHORT).show();
				} else if (yanzhengmaEditText.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				}else {
					checkverificationcode();
				}
			}
		});

		flsmTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(Login.this, Flsm.class);
				startActivity(intent);
			}
		});
		
		findViewById(R.id.loginback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PublicData.Finish(Login.this);
			}
		});
		
		// Watches the number field only to manage the send-code control's enabled state and
		// colour; nothing is validated here.
		mobileEdittext.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String mobileString = mobileEdittext.getText().toString();
				
				// An empty field disables and greys the control at any time; a non-empty one
				// re-enables it only outside a countdown, because onTick keeps clearing the
				// clickable flag.
				if (mobileString.length() == 0) {
					
					sendverificationcode.setEnabled(false);
					sendverificationcode.setTextColor(getResources().getColor(R.color.color30));
				}else if (sendverificationcode.isClickable()) {
					// The countdown makes the control unclickable until it ends; it stays disabled till then.
					sendverificationcode.setEnabled(true);
					sendverificationcode.setTextColor(getResources().getColor(R.color.color3));
				}
			}
		});
		
		
		// 圆形头像
		//***************************************************************************		
		// 新建volley的请求队列
		queue = Volley.newRequestQueue(this);
		// 新建volley的图片加载类
		imageLoader = new ImageLoader(queue, new BitmapCache());
		// The round avatar loads through Volley with BitmapCache, and the request queue is stopped
		// in onDestroy.
		CircleNetworkImage grouphosImageView = (CircleNetworkImage) findViewById(R.id.CircleNetworkImageTest);
		String ImagePath = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png";
		if (!ImagePath.equals("") && !ImagePath.equals("null")) {
			grouphosImageView.setImageUrl(ImagePath, imageLoader);
		} else {
			grouphosImageView.setDefaultImageResId(R.drawable.hos);
			grouphosImageView.setErrorImageResId(R.drawable.hos);
		}
		//***************************************************************************		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps onTick and onFinish from touching this screen's views after
		// it is gone; stopping the queue halts pending image loads.
		time.cancel();
		queue.stop();
	}

	/**
	 * Owns the send-code control while counting: each tick disables it and shows the remaining
	 * seconds, and the finish re-enables it with a retry label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {// 计时完毕时触发
			sendverificationcode.setText("重新验证");
			sendverificationcode.setClickable(true);
			sendverificationcode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			sendverificationcode.setClickable(false);
			sendverificationcode.setEnabled(false);
			// Integer division truncates, so 45 800 ms left shows 45 seconds.
			sendverificationcode.setText("重新发送" + millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void sendverificationcode() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL +
				"/app/sendverificationcode";
		// No progress dialog for the SMS and code-check calls; LoginMethod leaves the default.
		publicLinkService.progressDailogIsShowBoolean = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Mobile", mobileEdittext.getText().toString());
		
		publicLinkService.map = map;	
		// On a tag 1 reply with status "1" the returned result is stored in yanzhengmaString;
		// otherwise the error is shown.
		publicLinkService.tag = 1;
		publicLinkService.LinkPostAppService(this, Login.this, Login.this);
	}
	/**
	 * 判断验证码是否正确
	 */
	private void checkverificationcode() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL +
				"/app/checkverificationcode";
		publicLinkService.progressDailogIsShowBoolean = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Mobile", mobileEdittext.getText().toString());
		map.put("Code", yanzhengmaEditText.getText().toString());
		publicLinkService.map = map;	
		// Tag 3: a status of "1" in the reply is what triggers LoginMethod, so in this class login
		// is requested only after a passed check.
		publicLinkService.tag = 3;
		publicLinkService.LinkPostAppService(this, Login.this, Login.this);
	}
	
	/**
	 * 请求登录服务
	 */
	private void LoginMethod() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL +
				"/app/login";

		HashMap<String, String> map = new HashMap<String, String>();
		// Only the mobile number is sent, since the code was already checked under tag 3.
		map.put("mobile", mobileEdittext.getText().toString());

		publicLinkService.map = map;	
		publicLinkService.tag = 0;
		publicLinkService.LinkPostAppService(this, Login.this, Login.this);
	}
	
	/**
	 * 下载头像到本地
	 */
	private void downloadheadimg(String fileURL) {

		// Saves the image as headimg.png; the reply comes back as tag 2, which handler1 treats as
		// done, closing the screen without reading its content.
		DownLoadFile downLoadFile = new DownLoadFile();
		downLoadFile.methodNameString = fileURL;
		downLoadFile.tag = 2;
		downLoadFile.downloadfilenameString = "headimg.png";
		downLoadFile.LinkGetWebCenterService(this,Login.this,Login.this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through PublicData.Finish, the same path as the on-screen back button, instead
		// of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			PublicData.Finish(Login.this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

}
	/**
	 * Two-step exit: the first call sets isExit and schedules mHandler to clear it after 2 000 ms;
	 * a second call inside that window sends the user to the home screen and ends the process.
	 */
	public void exit() {

		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// 利用handler延迟发送更改状态信息
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);

			System.exit(0);
		}
	}

	/**
	 * Its only job is resetting isExit, so any message clears the flag.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};
	@Override
	public void onCallBack(String returnValue, int tag) {
		// Replies are handed to handler1, created with this activity on its thread, so parsing,
		// Toasts and finish run there.
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}
	
	/**
	 * 处理请求回来的任务方法
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				int requestCode = msg.what;
				String returnValueString = (String) msg.obj;

				// Tag -1 carries an error text and tag 2 the download reply, neither of which is
				// parsed; every other tag is a JSON object with status, error and result, and a
				// missing key throws into the catch.
				if (requestCode == -1) {

					Toast.makeText(Login.this, "异常" + returnValueString,
							Toast.LENGTH_LONG).show();
				}else if (requestCode == 2) {

					Login.this.finish();
					PublicData.ToLeft(Login.this);
				}else {

					JSONTokener returnJsonTokener = new JSONTokener(returnValueString);
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();
					String status = dataJsonObject.getString("status");
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");
					if (requestCode == 0) {
						// Login treats only status "0" as failure, while tags 1 and 3 need status
						// "1" for success.
						if (status.equals("0")) {
							Toast.makeText(Login.this, error, Toast.LENGTH_LONG).show();
						} else {
							// result is a second JSON text holding the profile; each listed key
							// must exist, or getString throws and nothing is saved.
							JSONTokener JsonTokener = new JSONTokener(result);
							JSONObject jsonObject = (JSONObject) JsonTokener.nextValue();
							
							UserDataBean userDataBean = new UserDataBean();

							userDataBean.setId(jsonObject.getString("Id"));
							userDataBean.setAge(jsonObject.getString("Age"));
							userDataBean.setCity(jsonObject.getString("City"));
							userDataBean.setCreatTime(jsonObject.getString("CreatTime"));
							userDataBean.setHeadImgUrl(jsonObject.getString("HeadImgUrl"));
							userDataBean.setLastLoginTime(jsonObject.getString("LastLoginTime"));
							userDataBean.setLastModiyTime(jsonObject.getString("LastModiyTime"));
							userDataBean.setMobile(jsonObject.getString("Mobile"));
							userDataBean.setOpenId(jsonObject.getString("OpenId"));
							userDataBean.setProvince(jsonObject.getString("Province"));
							userDataBean.setRegion(jsonObject.getString("Region"));
							userDataBean.setSex(jsonObject.getString("Sex"));
							userDataBean.setSexText(jsonObject.getString("SexText"));
							userDataBean.setSource(jsonObject.getString("Source"));
							userDataBean.setSourceText(jsonObject.getString("SourceText"));
							userDataBean.setUnionId(jsonObject.getString("UnionId"));
							userDataBean.setUserName(jsonObject.getString("UserName"));
							userDataBean.setUserType(jsonObject.getString("UserType"));
							
							// The profile is kept in PublicData for the running app and also
							// written as JSON to preferences, with the flag stored as the string
							// "true"; commit writes synchronously.
							PublicData.userDataBean = userDataBean;
							PublicData.isLoginBoolean = true;
							//保存登录信息
							SharedPreferences.Editor userdataEditor = userdataPreferences.edit();
							userdataEditor.putString("userdata", JsonUtil.toJson(userDataBean));
							userdataEditor.putString("isLoginBoolean", "true");
							userdataEditor.commit();

							
							//登录即时通讯
							 //初始化SDK
						    PublicData.mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
						     // 开始登录
						    PublicData.loginService = PublicData.mIMKit.getLoginService();
						    
						    // The messaging session is logged out first, and the login runs only
						    // inside that logout's success callback; if logout fails, only a
						    // message is shown and no login is attempted. The account name is
						    // "user" followed by the profile id, e.g. "user42".
						    PublicData.loginService.logout(new IWxCallback() {
								
								@Override
								public void onSuccess(Object... arg0) {
									
									  final String user = "user"+PublicData.userDataBean.getId();
									  final String pwd = "123456";
									  
									  
									  YWLoginParam loginParam = YWLoginParam.createLoginParam(user,pwd);
									  PublicData.loginService.login(loginParam, new IWxCallback() {
									      @Override
									      public void onSuccess(Object... arg0) {
									      }
									  
									      @Override
									      public void onProgress(int arg0) {
									      }
									  
									      @Override
									      public void onError(int errCode, final String description) {
									      //如果登录失败，errCode为错误码,description是错误的具体描述信息
										      Toast.makeText(Login.this, description, Toast.LENGTH_SHORT).show();
									      }
									  });
									  
								}
								
								@Override
								public void onProgress(int arg0) {
									
								}
								
								@Override
								public void onError(int arg0, String arg1) {
									Toast.makeText(Login.this, "登出失败："+arg1, Toast.LENGTH_SHORT).show();
								}
							});
							//登录即时通讯结束
//							***************************************************
							
							if (userDataBean.getHeadImgUrl().equals("")) {
								Login.this.finish();
								PublicData.ToLeft(Login.this);
							} else {
								downloadheadimg(userDataBean
										.getHeadImgUrl());
							}

						}
					}
					if (requestCode == 1) {

						if (status.equals("1")) {
							yanzhengmaString = result;
						} else {
							Toast.makeText(Login.this, "获取验证码失败："+error,Toast.LENGTH_LONG).show();
						}
					}
					
					if (requestCode == 3) {

						if (status.equals("1")) {
							LoginMethod();
							
						} else {
							Toast.makeText(Login.this, error,Toast.LENGTH_LONG).show();
						}
					}
					
					
				}
			} catch (Exception ex) {
				// Any parse or cast failure ends here as a Toast with the exception message, and
				// the chain stops at that step.
				Toast.makeText(Login.this, "异常" + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}

		}
	};
}
