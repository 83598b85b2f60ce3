/*
 * Verifies a phone number with an SMS code and then opens ChaXunBingLiResult. The number arrives
 * in the "Mobile" extra, and a code request (tag 2) is sent as soon as the screen is created. A
 * 60-second TimeCount keeps the resend text disabled until it runs out. Confirm sends the typed
 * code with the number (tag 3), and replies come through onCallBack to handler1. Both requests go
 * through PublicLinkService with its progress-dialog flag cleared.
 */
package com.example.xsjyk;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BingLiChaXunYanZheng extends Activity implements PublicLinkService.ServiceCallBack {
	private EditText yanzhengmaEditText;
	private TimeCount time;
	private TextView binglichaxunyanzhengTextview;
	private String yanzhengmaString;
	private String mobileString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.binglichaxunyanzheng);
		// The number must have at least 11 characters, or substring(7, 11) below throws
		// StringIndexOutOfBoundsException; a missing extra gives null and a NullPointerException.
		mobileString = getIntent().getStringExtra("Mobile");
		yanzhengmaEditText = (EditText) findViewById(R.id.yanzhengmaEditText);
		// The timer runs 60,000 ms in total, with a tick every 1,000 ms.
		time = new TimeCount(60000, 1000);
		binglichaxunyanzhengTextview = (TextView) findViewById(R.id.binglichaxunyanzhengTextview);
		TextView shoujihaomaTextView = (TextView) findViewById(R.id.shoujihaomaTextView);
		// Masks the middle four digits, so "12345678901" becomes "123****8901".
		shoujihaomaTextView.setText(mobileString.substring(0, 3) + "****"
				+ mobileString.substring(7, 11));
		// Started together with the first send at the end of onCreate, so the resend text begins
		// disabled and counting down.
		time.start();
		findViewById(R.id.yanzhengshoujiback).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.binglichaxunyanzhengOK).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (yanzhengmaEditText.getText().toString().equals("")) {
							Toast.makeText(BingLiChaXunYanZheng.this, "请输入验证码", Toast.LENGTH_SHORT)
									.show();
						} else {
							checkverificationcode();
						}

					}
				});
		// The resend text stays disabled until TimeCount.onFinish enables it again.
		binglichaxunyanzhengTextview.setClickable(false);
		binglichaxunyanzhengTextview.setEnabled(false);
		binglichaxunyanzhengTextview.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onClick(View v) {

				// Restarting the timer makes its ticks disable the text again while the new code
				// is requested.
				time.start();
				sendverificationcode();

			}

		});
		sendverificationcode();

	}

	private void sendverificationcode() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/sendverificationcode";
		// The flag is cleared for this call, and also for the code check below.
		publicLinkService.progressDailogIsShowBoolean = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Mobile", mobileString);
		publicLinkService.map = map;
		// Tag 2 marks the code-send reply in handler1.
		publicLinkService.tag = 2;
		publicLinkService.LinkPostAppService(this, this, this);
	}

	private void checkverificationcode() {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/checkverificationcode";
		publicLinkService.progressDailogIsShowBoolean = false;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Mobile", mobileString);
		map.put("Code", yanzhengmaEditText.getText().toString());
		publicLinkService.map = map;
		// Tag 3 marks the code-check reply in handler1.
		publicLinkService.tag = 3;
		publicLinkService.LinkPostAppService(this, this, this);
	}

	/**
	 * Hands the reply and tag to handler1 so the JSON handling and toasts run on the handler's
	 * thread.
	 */
	@Override
	public void onCallBack(String returnValue, int tag) {
		Message msg = Message.obtain();
		msg.obj = returnValue;
		msg.what = tag;
		handler1.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String objString = (String) msg.obj;
				// A tag of -1 carries a failure text instead of JSON.
				if (tag == -1) {

					Toast.makeText(BingLiChaXunYanZheng.this, "异常:"+objString, Toast.LENGTH_LONG)
							.show();
				} else {
					JSONTokener objJsonTokener = new JSONTokener(objString);
					JSONObject objJsonObject = (JSONObject) objJsonTokener
							.nextValue();
					String status = objJsonObject.getString("status");
					String error = objJsonObject.getString("error");
					String result = objJsonObject.getString("result");
					// Status "1" means success; the result field is then kept in yanzhengmaString.
					if (tag == 2) {
						if (status.equals("1")) { // 获取到验证码
							yanzhengmaString = result;
						} else {
							Toast.makeText(BingLiChaXunYanZheng.this,
									"获取验证码失败：" + error, Toast.LENGTH_LONG).show();
						}
					}
					if (tag == 3) {
						// On success the result screen opens on top, and this screen stays in the
						// back stack.
						if (status.equals("1")) {
							Intent intent = new Intent(BingLiChaXunYanZheng.this, ChaXunBingLiResult.class);
							startActivity(intent);
						} else {
							Toast.makeText(BingLiChaXunYanZheng.this, error, Toast.LENGTH_LONG).show();
						}

					}
				}

			} catch (Exception ex) {
				// Reached on malformed JSON, a reply that is not a JSON object, or a missing
				// status, error or result key.
				Toast.makeText(BingLiChaXunYanZheng.this,
						"异常" + ex.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * 定义一个倒计时的内部类
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void onFinish() {
			// After the full 60 s the text becomes a re-verify prompt and accepts clicks again.
			binglichaxunyanzhengTextview.setText("重新验证");
			binglichaxunyanzhengTextview.setClickable(true);
			binglichaxunyanzhengTextview.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			binglichaxunyanzhengTextview.setClickable(false);
			binglichaxunyanzhengTextview.setEnabled(false);
			// Shows whole seconds left, rounded down: 45,900 ms shows as 45.
			binglichaxunyanzhengTextview.setText("重新发送"
					+ millisUntilFinished / 1000 + "秒");
		}
	}
}
