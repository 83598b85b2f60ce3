/*
 * Drives the message list reached from the home screen's message entry while the rule's backend is
 * running. It waits for the list adapter, then checks the title, content and time of the first row
 * and the title of the second. It then clicks the first row and checks the detail screen's title
 * and the HTML its WebView loads.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	@Test
	public void messagesAreListedAndOneOpens() throws Exception {
		MyMessage messages = (MyMessage) Jobs.from(R.id.shouyemymessage, false);
		ListView list = (ListView) messages.findViewById(R.id.mymessageListview);
		// Polls until the adapter exists, because calling getCount on a null adapter would throw.
		Jobs.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = Jobs.row(list, 0);
		assertEquals("预约挂号服务升级", Jobs.text(row, R.id.messagetitle));
		assertEquals("复诊患者可直接在应用中选择医生排班进行预约。", Jobs.text(row, R.id.messagecontent));
		assertEquals("2025-03-01 08:00:00", Jobs.text(row, R.id.messagetime));
		assertEquals("春节门诊安排", Jobs.text(Jobs.row(list, 1), R.id.messagetitle));

		row.findViewById(R.id.mymessageitemLayout).performClick();
		MyMessage_Detail detail = (MyMessage_Detail) Jobs.next(messages);
		assertEquals("预约挂号服务升级", Jobs.text(detail, R.id.mymessage_detailTitleTextView));
		WebView body = (WebView) detail.findViewById(R.id.mymessageWebView);
		// The body goes in through loadDataWithBaseURL, so the check reads that call's data rather
		// than a loaded URL; the stored content carries the <p> tags that the list row does not
		// show.
		assertEquals("<p>复诊患者可直接在应用中选择医生排班进行预约。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
	}
}
