// Stand-in for the IM SDK's chat-screen customisation: by default nothing is hidden.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMChattingPageUI {
	public IMChattingPageUI(Pointcut pointcut) {
	}

	public boolean needHideVoiceView() {
		return false;
	}

	public boolean needHideFaceView() {
		return false;
	}

	public boolean needHideChattingReplyBar() {
		return false;
	}
}
