// Stand-in for the IM SDK's SysUtil (Alibaba IM SDK, not served by any registry): no service process.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
	public static void setApplication(Application application) {
	}

	public static boolean isTCMSServiceProcess(Context context) {
		return false;
	}
}
