// Stand-in for the IM SDK's sign-in service: accepts any password and remembers who is signed in.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
	private static String loginUserId;

	public static String getLoginUserId() {
		return loginUserId;
	}

	public void login(YWLoginParam param, IWxCallback callback) {
		loginUserId = param.userId;
		succeed(callback);
	}

	public void logout(IWxCallback callback) {
		loginUserId = null;
		succeed(callback);
	}

	private static void succeed(final IWxCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onSuccess();
			}
		});
	}
}
