// Stand-in for the IM SDK's contact service: keeps the registered profile provider.
package com.alibaba.mobileim.contact;

public class IYWContactService {
	private IYWContactProfileCallback contactProfileCallback;

	public void setContactProfileCallback(IYWContactProfileCallback callback) {
		contactProfileCallback = callback;
	}

	public IYWContactProfileCallback getContactProfileCallback() {
		return contactProfileCallback;
	}
}
