/*
 * Opens Ykzx from the home screen and collects each row's title and date in adapter order. It then
 * taps the second row and checks that the detail Activity loads the article URL built from
 * PublicData.serviceURL and id 2. Clicking the share control must start a chooser whose inner
 * ACTION_SEND intent carries that same URL as plain text.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Comman.PublicData;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	@Test
	public void newsListOpensAnArticleWhoseLinkIsShared() throws Exception {
		Activity ykzx = Jobs.from(R.id.shouyeykzx, false);
		final ListView list = (ListView) ykzx.findViewById(R.id.ykzxlistview);
		Jobs.waitFor(() -> list.getAdapter() != null);
		List<String> rows = new ArrayList<String>();
		// Rows are read by adapter position, so the expected order is the adapter's, not sorted by
		// date: the June item comes last.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = Jobs.row(list, i);
			rows.add(Jobs.text(row, R.id.ykzxitemtitle) + " " + Jobs.text(row, R.id.ykzxitemdate));
		}
		assertEquals(Arrays.asList("青少年近视防控要点 2025-05-06", "白内障手术前后注意事项 2025-04-18", "南京医院青光眼义诊活动 2025-06-10"),
				rows);

		Jobs.tap(list, 1);
		Activity zxxq = Jobs.next(ykzx);
		String url = PublicData.serviceURL + "/weixin/NewsDetail?id=2";
		assertEquals(url, shadowOf((WebView) zxxq.findViewById(R.id.datawebview)).getLastLoadedUrl());

		zxxq.findViewById(R.id.zxxqfenxiang).performClick();
		Intent chooser = shadowOf(zxxq).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the real share intent in EXTRA_INTENT, so the action, type and text
		// are checked on that inner intent.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
