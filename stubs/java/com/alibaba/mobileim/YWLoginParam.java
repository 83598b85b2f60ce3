// Stand-in for the IM SDK's YWLoginParam: the account id of a sign-in (the stand-in accepts any password).
package com.alibaba.mobileim;

public class YWLoginParam {
	final String userId;

	private YWLoginParam(String userId) {
		this.userId = userId;
	}

	public static YWLoginParam createLoginParam(String userId, String password) {
		return new YWLoginParam(userId);
	}
}
