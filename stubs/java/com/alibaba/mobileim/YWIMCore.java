// Stand-in for the IM SDK's YWIMCore: holds the contact service.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;

public class YWIMCore {
	private final IYWContactService contactService = new IYWContactService();

	public IYWContactService getContactService() {
		return contactService;
	}
}
