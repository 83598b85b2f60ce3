/*
 * Checks ShouYe's entries in both sign-in states. signedOut clears PublicData before each test,
 * and opened clicks one entry and resolves the class of the Activity it started. When signed out,
 * four entries open their own screens and three open Login. With a login saved in preferences,
 * starting ShouYe restores PublicData and those entries open UserCenter and Zxys.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Bean.UserDataBean;
import Comman.JsonUtil;
import Comman.PublicData;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShouYeTest {

	@Before
	public void signedOut() {
		// PublicData is static and lives across tests in the same JVM, so it is reset here to keep
		// one test's login out of the next.
		PublicData.isLoginBoolean = false;
		PublicData.userDataBean = null;
	}

	private Class<?> opened(ShouYe shouYe, int id) throws Exception {
		shouYe.findViewById(id).performClick();
		return Class.forName(shadowOf(shouYe).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signedOutEntriesOpenTheirScreensOrLogin() throws Exception {
		ShouYe shouYe = Jobs.open(ShouYe.class);
		assertEquals(Yyjs.class, opened(shouYe, R.id.shouyeyyjs));
		assertEquals(Ykzj.class, opened(shouYe, R.id.shouyeykzj));
		assertEquals(Ykzx.class, opened(shouYe, R.id.shouyeykzx));
		assertEquals(MyMessage.class, opened(shouYe, R.id.shouyemymessage));
		assertEquals(Login.class, opened(shouYe, R.id.shouyezxys));
		assertEquals(Login.class, opened(shouYe, R.id.shouyefzyy));
		assertEquals(Login.class, opened(shouYe, R.id.shouyeusercenter));
		// Back on the home screen finishes it rather than starting another screen.
		shouYe.onBackPressed();
		assertTrue(shouYe.isFinishing());
	}

	@Test
	public void savedLoginIsRestoredOnStart() throws Exception {
		UserDataBean saved = new UserDataBean();
		saved.setId("7");
		saved.setMobile("13800000007");
		// The login is committed before ShouYe opens, with isLoginBoolean stored as the string
		// "true"; the assertions below show ShouYe restores it while starting.
		RuntimeEnvironment.getApplication().getSharedPreferences("userdataPreferences", Context.MODE_PRIVATE).edit()
				.putString("userdata", JsonUtil.toJson(saved)).putString("isLoginBoolean", "true").commit();
		ShouYe shouYe = Jobs.open(ShouYe.class);
		assertTrue(PublicData.isLoginBoolean);
		assertEquals("13800000007", PublicData.userDataBean.getMobile());
		assertNotNull(PublicData.loginService);
		assertEquals(UserCenter.class, opened(shouYe, R.id.shouyeusercenter));
		assertEquals(Zxys.class, opened(shouYe, R.id.shouyezxys));
	}
}
