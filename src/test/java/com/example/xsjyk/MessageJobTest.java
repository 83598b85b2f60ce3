package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

	@Before
	public void start() throws Exception {
		Jobs.startServer();
	}

	@After
	public void stop() {
		Jobs.server.stop();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void messagesAreListedAndOneOpens() throws Exception {
		ShouYe shouYe = Jobs.open(ShouYe.class);
		shouYe.findViewById(R.id.shouyemymessage).performClick();
		MyMessage messages = (MyMessage) Jobs.next(shouYe);
		ListView list = (ListView) messages.findViewById(R.id.mymessageListview);
		Jobs.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("预约挂号服务升级", text(row, R.id.messagetitle));
		assertEquals("复诊患者可直接在应用中选择医生排班进行预约。", text(row, R.id.messagecontent));
		assertEquals("2025-03-01 08:00:00", text(row, R.id.messagetime));
		assertEquals("春节门诊安排", text(list.getAdapter().getView(1, null, list), R.id.messagetitle));

		row.findViewById(R.id.mymessageitemLayout).performClick();
		MyMessage_Detail detail = (MyMessage_Detail) Jobs.next(messages);
		assertEquals("预约挂号服务升级", Jobs.text(detail, R.id.mymessage_detailTitleTextView));
		WebView body = (WebView) detail.findViewById(R.id.mymessageWebView);
		assertEquals("<p>复诊患者可直接在应用中选择医生排班进行预约。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
	}
}
