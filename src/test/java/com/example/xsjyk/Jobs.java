package com.example.xsjyk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Comman.PublicData;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import standin.BackendServer;

/**
 * What the job tests share: a fresh stand-in backend per test, waiting for the app's replies,
 * signing in through Login, and following the screens the app starts.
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

	/** Signs in as a user does: mobile, the code the SMS stand-in printed, log in. */
	static void signIn(final String mobile) throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.mobileEdittext, mobile);
		login.findViewById(R.id.sendverificationcode).performClick();
		waitFor(() -> server.codeFor(mobile) != null);
		type(login, R.id.yanzhengma, server.codeFor(mobile));
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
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

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Jobs() {
	}
}
