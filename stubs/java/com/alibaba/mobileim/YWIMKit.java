// Stand-in for the IM SDK's YWIMKit: sign-in service, contact service and the stand-in chat screen.
package com.alibaba.mobileim;

import android.content.Intent;

public class YWIMKit {
	private final IYWLoginService loginService = new IYWLoginService();
	private final YWIMCore imCore = new YWIMCore();

	public IYWLoginService getLoginService() {
		return loginService;
	}

	public YWIMCore getIMCore() {
		return imCore;
	}

	public Intent getChattingActivityIntent(String targetUserId) {
		Intent intent = new Intent(YWAPI.application, StubChatActivity.class);
		intent.putExtra(StubChatActivity.EXTRA_TARGET, targetUserId);
		return intent;
	}
}
