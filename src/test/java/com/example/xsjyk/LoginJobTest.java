package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import Comman.PublicData;

import com.alibaba.mobileim.IYWLoginService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	@Before
	public void start() throws Exception {
		Jobs.startServer();
	}

	@After
	public void stop() {
		Jobs.server.stop();
	}

	@Test
	public void signInWithTheSmsCode() throws Exception {
		Jobs.signIn("13800138000");
		assertEquals("13800138000", PublicData.userDataBean.getMobile());
		Jobs.waitFor(() -> ("user" + PublicData.userDataBean.getId()).equals(IYWLoginService.getLoginUserId()));
		assertNotNull(Jobs.server.userByMobile("13800138000"));
	}
}
