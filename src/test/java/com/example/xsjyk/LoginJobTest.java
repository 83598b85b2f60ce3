package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Comman.PublicData;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.mobileim.IYWLoginService;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	@Test
	public void signInWithTheSmsCode() throws Exception {
		// The Backend rule has signed everyone out, so the user-centre entry opens Login.
		Login login = (Login) Jobs.from(R.id.shouyeusercenter, false);
		Jobs.sendCode(login, "13800138000");
		Jobs.type(login, R.id.yanzhengma, Jobs.server.codeFor("13800138000"));
		login.findViewById(R.id.login).performClick();
		Jobs.waitFor(login::isFinishing);

		assertEquals("1", PublicData.userDataBean.getId());
		assertEquals("张伟", PublicData.userDataBean.getUserName());
		assertTrue(PublicData.isLoginBoolean);
		// The login flag is kept in prefs as the string "true", and the user data is kept as a
		// string containing the mobile.
		assertEquals("true", Jobs.prefs().getString("isLoginBoolean", null));
		assertTrue(Jobs.prefs().getString("userdata", "").contains("13800138000"));
		// The IM login completes asynchronously, so the test waits for its user id.
		Jobs.waitFor(() -> "user1".equals(IYWLoginService.getLoginUserId()));
	}

	@Test
	public void loginRefusesAnEmptyMobileAndAWrongCode() throws Exception {
		Login login = Jobs.open(Login.class);
		// An empty mobile is refused before any request is sent.
		login.findViewById(R.id.login).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		Jobs.sendCode(login, "13800138000");
		String code = Jobs.server.codeFor("13800138000");
		// The typed code always differs from the real one in its last digit: if the real code ends
		// in 0, "111111" is typed, otherwise "000000".
		Jobs.type(login, R.id.yanzhengma, code.endsWith("0") ? "111111" : "000000");
		login.findViewById(R.id.login).performClick();
		// The refusal comes from the server's reply, so the test waits for the toast.
		Jobs.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(PublicData.isLoginBoolean);
	}

	@Test
	public void readTheLegalStatementAndAboutUs() throws Exception {
		Login login = (Login) Jobs.from(R.id.shouyeusercenter, false);
		// The legal statement can be reached from Login before signing in.
		login.findViewById(R.id.flsm).performClick();
		Activity flsm = Jobs.next(login);
		assertPage(flsm.findViewById(R.id.flsmwebview), "/protocol/");

		Jobs.signIn("13800138000");
		Activity userCenter = Jobs.from(R.id.shouyeusercenter, false);
		// About us sits under settings, which only the signed-in user centre reaches.
		userCenter.findViewById(R.id.usercenterset).performClick();
		Activity set = Jobs.next(userCenter);
		set.findViewById(R.id.setaboutus).performClick();
		Activity aboutUs = Jobs.next(set);
		assertPage(aboutUs.findViewById(R.id.aboutus), "/aboutus/");
	}

	@Test
	public void logOutFromTheUserCentre() throws Exception {
		Jobs.signIn("13800138000");
		Activity userCenter = Jobs.from(R.id.shouyeusercenter, false);
		userCenter.findViewById(R.id.usercenterexit).performClick();
		// Logging out needs a confirmation on the exit sheet.
		ShadowDialog.getLatestDialog().findViewById(R.id.usercenterexitsheetok).performClick();
		Jobs.waitFor(() -> IYWLoginService.getLoginUserId() == null);

		assertEquals("false", Jobs.prefs().getString("isLoginBoolean", null));
		assertFalse(PublicData.isLoginBoolean);
		assertTrue(userCenter.isFinishing());
		// After logging out, the user centre finishes and starts Login.
		assertTrue(Jobs.next(userCenter) instanceof Login);
	}

	/**
	 * Checks that the page's URL is the server base plus path, and that a real HTTP request to it
	 * answers 200.
	 */
	private static void assertPage(Object webView, String path) throws Exception {
		String url = shadowOf((WebView) webView).getLastLoadedUrl();
		assertEquals(Jobs.server.url() + path, url);
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
	}
}
