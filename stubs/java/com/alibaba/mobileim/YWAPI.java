// Stand-in for the IM SDK's YWAPI (Alibaba IM SDK, not served by any registry): one local kit.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
	static Application application;
	private static final YWIMKit imKit = new YWIMKit();

	public static void init(Application app, String appKey) {
		application = app;
	}

	public static YWIMKit getIMKitInstance() {
		return imKit;
	}
}
