/*
 * Checks that both GET and POST requests made while the network is off end in a "not connected"
 * toast and never reach the callback. The toast is posted to the main looper, so it appears only
 * after the looper runs.
 */
package Comman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MsgHandlerTest {

	@Test
	public void offlineRequestsToastNotConnectedWithoutCallback() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active default network the service treats the device as offline.
		shadowOf(manager).setDefaultNetworkActive(false);
		final List<String> replies = new ArrayList<String>();
		PublicLinkService.ServiceCallBack callBack = new PublicLinkService.ServiceCallBack() {
			@Override
			public void onCallBack(String json, int tag) {
				replies.add(json);
			}
		};

		PublicLinkService get = new PublicLinkService();
		get.methodNameString = PublicData.serviceURL + "/region/GetProvince";
		get.LinkGetAppService(callBack, activity, activity);
		// Nothing is shown yet because the toast waits in the main looper's queue.
		assertNull(ShadowToast.getTextOfLatestToast());
		// Running the queued tasks makes the toast appear.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		// The toast count is cumulative, so the POST below must bring it to 2. That shows each
		// request adds exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());

		PublicLinkService post = new PublicLinkService();
		post.methodNameString = PublicData.serviceURL + "/app/login";
		post.map.put("mobile", "13800000000");
		post.LinkPostAppService(callBack, activity, activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());

		// Offline requests never call back, so callers that wait on onCallBack get no reply.
		assertEquals(0, replies.size());
	}
}
