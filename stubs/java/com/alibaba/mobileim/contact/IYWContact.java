// Stand-in for the IM SDK's contact profile.
package com.alibaba.mobileim.contact;

public interface IYWContact {
	String getUserId();

	String getShowName();

	String getAvatarPath();

	String getAppKey();
}
