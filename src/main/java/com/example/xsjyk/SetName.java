/*
 * Edits the signed-in user's name. The field starts with the current name, and Save sends the new
 * name to the server only if it passes PublicData.checkNameChese. A success reply updates
 * PublicData.userDataBean, writes it as JSON into the userdataPreferences store and closes the
 * screen. Requests go through PublicLinkService with tag 0 and come back through onCallBack into
 * handler1. The clear icon's visibility is set from the text length only at creation and on each
 * Save press, not while typing.
 */
package com.example.xsjyk;

import Comman.JsonUtil;
import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SetName extends Activity implements PublicLinkService.ServiceCallBack {
	private EditText setnameeditEditText;
	// 文本框清空按钮
	private ImageView clearImageView;
	// 用户信息
	private SharedPreferences userdataPreferences;

	// 加载视图
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 透明状态栏
		PublicData.setTranslucentStatus(getWindow(), this);
		// 加载视图
		setContentView(R.layout.setname);
		// 初始化
		userdataPreferences = getSharedPreferences("userdataPreferences",
				Context.MODE_PRIVATE);

		setnameeditEditText = (EditText) findViewById(R.id.setnameedit);
		clearImageView = (ImageView) findViewById(R.id.setnameclear);

		// 显示数据
		setnameeditEditText.setText(PublicData.userDataBean.getUserName());

		// 清空文本框
		clearImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setnameeditEditText.setText("");
			}
		});

		// 取消按钮
		findViewById(R.id.setnamecancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PublicData.Finish(SetName.this);
					}
				});

		// 保存按钮
		findViewById(R.id.setnamesave).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String nameString = setnameeditEditText.getText()
								.toString();
						if (nameString.length() > 0) {
							clearImageView.setVisibility(View.VISIBLE);
						} else {
							clearImageView.setVisibility(View.GONE);
						}
						// A name that fails the check is not sent. Instead the field is replaced
						// with the result of PublicData.removeNotChinese and
						// PublicData.setSelection is applied, so the user can press Save again.
						if (PublicData.checkNameChese(nameString)) {
							// 保存名字
							SaveData("name", setnameeditEditText.getText()
									.toString());
						} else {
							Toast.makeText(SetName.this, "名字仅支持汉字！",
									Toast.LENGTH_SHORT).show();
							setnameeditEditText.setText(PublicData.removeNotChinese(nameString));
							PublicData.setSelection(setnameeditEditText);
						}
					}
				});
		// Runs after the current name has been filled in, so the clear icon starts hidden only
		// when the stored name is empty.
		PublicData.setSelection(setnameeditEditText);
		String nameString = setnameeditEditText.getText().toString();
		if (nameString.length() > 0) {
			clearImageView.setVisibility(View.VISIBLE);
		} else {
			clearImageView.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				int tag = msg.what;
				String returnValue = (String) msg.obj;
				// -1 means the request failed; returnValue is failure text, not JSON, and is only
				// shown in a toast.
				if (tag == -1) {
					Toast.makeText(SetName.this, "异常" + returnValue,
							Toast.LENGTH_LONG).show();
				} else {
					JSONTokener returnJsonTokener = new JSONTokener(
							returnValue);
					JSONObject dataJsonObject = (JSONObject) returnJsonTokener
							.nextValue();
					String status = dataJsonObject.getString("status");
					String error = dataJsonObject.getString("error");
					String result = dataJsonObject.getString("result");
					if (tag == 0) {
						if (status.equals("0")) {
							Toast.makeText(SetName.this, error,
									Toast.LENGTH_LONG).show();
						} else {
							// The name is read from the field again when the reply arrives, not
							// taken from the value that was sent, so an edit made while the
							// request was pending would be the one stored locally.
							PublicData.userDataBean
									.setUserName(setnameeditEditText.getText()
											.toString());
							SharedPreferences.Editor userdataEditor = userdataPreferences.edit();
							userdataEditor.putString("userdata",
									JsonUtil.toJson(PublicData.userDataBean));
							// isLoginBoolean is stored as the string "true", not as a boolean.
							userdataEditor.putString("isLoginBoolean", "true");
							// commit writes synchronously, so the record is saved before finish
							// closes the activity.
							userdataEditor.commit();
							SetName.this.finish();
						}
					}
				}
			} catch (Exception ex) {
				Toast.makeText(SetName.this, "异常:" + ex.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}
	};

	private void SaveData(String Property, String Value) {
		PublicLinkService publicLinkService = new PublicLinkService();
		publicLinkService.methodNameString = PublicData.serviceURL
				+ "/app/updateuserdata";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("UserId", PublicData.userDataBean.getId());
		map.put("Property", Property);
		map.put("Value", Value);
		publicLinkService.map = map;
		publicLinkService.tag = 0;
		// Turns off the progressDailogIsShowBoolean flag, which the requests in the other
		// activities leave at its default.
		publicLinkService.progressDailogIsShowBoolean = false;
		publicLinkService.LinkPostAppService(this, this, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through PublicData.Finish, like the Cancel button, and
		// reports the event as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PublicData.Finish(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCallBack(String returnValue, int tag) {
		Message message = Message.obtain();
		message.obj = returnValue;
		message.what = tag;
		handler1.sendMessage(message);
	}

}
