// Stand-in for the IM SDK's provider of contact profiles, registered by the app.
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {
	IYWContact onFetchContactInfo(String userId);

	Intent onShowProfileActivity(String userId);
}
