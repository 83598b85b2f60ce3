/*
 * Shows the start screen, restores a saved sign-in from SharedPreferences into PublicData and
 * wires each tile to the screen it opens. The IM kit and its login service are also stored in
 * PublicData so that later screens can share them. Tiles flagged as needing sign-in open Login
 * instead while PublicData.isLoginBoolean is false.
 */
package com.example.xsjyk;

import Bean.UserDataBean;

import Comman.JsonUtil;
import Comman.PublicData;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;

/**
 * Start screen. It restores a saved login and opens the main screens; the screens that need a
 * signed-in user open Login while nobody is signed in.
 */
public class ShouYe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.shouye);

		SharedPreferences userdataPreferences = getSharedPreferences("userdataPreferences", MODE_PRIVATE);
		// The flag is stored as a string, so only the exact text "true" counts as signed in. A
		// missing key reads as "false".
		if ("true".equals(userdataPreferences.getString("isLoginBoolean", "false"))) {
			PublicData.userDataBean = JsonUtil.fromJson(userdataPreferences.getString("userdata", ""), UserDataBean.class);
			// Signed in only when the saved JSON produced a bean. When the flag is not "true",
			// isLoginBoolean keeps whatever value it already had.
			PublicData.isLoginBoolean = PublicData.userDataBean != null;
		}
		PublicData.mIMKit = (YWIMKit) YWAPI.getIMKitInstance();
		PublicData.loginService = PublicData.mIMKit.getLoginService();

		open(R.id.shouyeyyjs, Yyjs.class, false);
		open(R.id.shouyeykzj, Ykzj.class, false);
		open(R.id.shouyeykzx, Ykzx.class, false);
		open(R.id.shouyezxys, Zxys.class, true);
		open(R.id.shouyefzyy, Fzyy.class, true);
		open(R.id.shouyemymessage, MyMessage.class, false);
		open(R.id.shouyeusercenter, UserCenter.class, true);
	}

	private void open(int id, final Class<?> screen, final boolean needLogin) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check runs on each click, not when the listener is set, so a sign-in made
				// later takes effect at once. For example, with needLogin true and isLoginBoolean
				// false the click opens Login; with needLogin false it always opens the screen.
				Class<?> target = needLogin && !PublicData.isLoginBoolean ? Login.class : screen;
				startActivity(new Intent(ShouYe.this, target));
			}
		});
	}
}
