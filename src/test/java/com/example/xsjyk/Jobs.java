package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Bean.DoctorBean;
import Bean.HosBean;

import Comman.PublicData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * What the job tests share: a fresh stand-in backend per test, waiting for the app's replies,
 * signing in through Login, following the screens the app starts and reading what they show.
 */
final class Jobs {
	static BackendServer server;

	/** Starts a fresh stand-in backend, points the app at it and signs everyone out. */
	static BackendServer startServer() throws Exception {
		server = BackendServer.start(0);
		PublicData.serviceURL = server.url();
		PublicData.isLoginBoolean = false;
		PublicData.userDataBean = null;
		return server;
	}

	/** A fresh stand-in backend for each test: started before it, stopped after it. */
	static final class Backend extends ExternalResource {
		@Override
		protected void before() throws Exception {
			startServer();
		}

		@Override
		protected void after() {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds; the app's requests answer from worker threads. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/** Waits until every loading dialog has closed: the replies behind them have been handled. */
	static void settle() throws Exception {
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/** Signs in as a user does: mobile, the code the SMS stand-in printed, log in. */
	static void signIn(final String mobile) throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		sendCode(login, mobile);
		type(login, R.id.yanzhengma, server.codeFor(mobile));
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
	}

	/** Sends the code and waits for a new one: an earlier check may have left one for that mobile. */
	static void sendCode(Login login, final String mobile) throws Exception {
		final String before = server.codeFor(mobile);
		type(login, R.id.mobileEdittext, mobile);
		login.findViewById(R.id.sendverificationcode).performClick();
		waitFor(() -> server.codeFor(mobile) != null && server.codeFor(mobile) != before);
	}

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The screen that activity started last, created and resumed as the system would. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail("no screen started");
		}
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the view and creates the screen it started, checking that it is the expected one. */
	static <T extends Activity> ActivityController<T> started(Activity from, int view, Class<T> screen) {
		from.findViewById(view).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** ShouYe, then the entry with that id (through 用户中心 when inUserCenter). */
	static Activity from(int entry, boolean inUserCenter) throws Exception {
		Activity screen = open(ShouYe.class);
		if (inUserCenter) {
			screen.findViewById(R.id.shouyeusercenter).performClick();
			screen = next(screen);
		}
		screen.findViewById(entry).performClick();
		return next(screen);
	}

	/** Signed in, ShouYe, then the entry with that id (through 用户中心 when inUserCenter). */
	static Activity from(String mobile, int entry, boolean inUserCenter) throws Exception {
		signIn(mobile);
		return from(entry, inUserCenter);
	}

	/** The list with that id once the server's rows are in it. */
	static ListView filled(Activity activity, int id) throws Exception {
		final ListView list = (ListView) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Gives row 0's hospital or doctor a picture, shows that row, then reuses its view for row 1,
	 * which has none: the picture URL the reused row keeps.
	 */
	static String imageAfterReuse(AdapterView<?> list, int imageId) {
		Object bean = list.getAdapter().getItem(0);
		String url = server.url() + "/picture.png";
		if (bean instanceof HosBean) {
			((HosBean) bean).setImgPath("picture.png");
			((HosBean) bean).setImgFullPath(url);
		} else {
			((DoctorBean) bean).setImgPath("picture.png");
			((DoctorBean) bean).setImgFullPath(url);
		}
		View reused = list.getAdapter().getView(1, row(list, 0), list);
		return ((NetworkImageView) reused.findViewById(imageId)).getImageURL();
	}

	/** Taps that row as a user does. */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, Object idOrTag) {
		View v = idOrTag instanceof String ? view.findViewWithTag(idOrTag) : view.findViewById((Integer) idOrTag);
		return ((TextView) v).getText().toString();
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("userdataPreferences", 0);
	}

	private Jobs() {
	}
}
