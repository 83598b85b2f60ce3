/*
 * Covers the hospital-introduction screens, which need no sign-in. Yyjs shows the group
 * introduction in a web view and a hospital list fetched from the backend. Yyxq shows one
 * hospital's detail, with call and map actions. hospitalIntroduction waits for both Yyjs replies,
 * and hospitalDetail builds on it by switching to the list tab and opening a row. Expected values
 * come from Jobs.server.data, so they follow the seeded data.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class HospitalJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	/** ShouYe, 医院介绍, with both replies shown. */
	private Yyjs hospitalIntroduction() throws Exception {
		final Yyjs yyjs = (Yyjs) Jobs.from(R.id.shouyeyyjs, false);
		final ListView list = (ListView) yyjs.findViewById(R.id.yylblistview);
		final WebView group = (WebView) yyjs.findViewById(R.id.jituanjieshaoWebView);
		// The list and the group page come from two separate replies, and the wait covers both.
		Jobs.waitFor(() -> list.getAdapter() != null && shadowOf(group).getLastLoadDataWithBaseURL() != null);
		return yyjs;
	}

	/** The detail screen of the hospital in that list row. */
	private Yyxq hospitalDetail(int row) throws Exception {
		Yyjs yyjs = hospitalIntroduction();
		// The yyjslb tab swaps the group page for the hospital list.
		yyjs.findViewById(R.id.yyjslb).performClick();
		ListView list = (ListView) yyjs.findViewById(R.id.yylblistview);
		// The freshly built row view is clicked itself, and the screen it starts is the detail
		// screen.
		Jobs.row(list, row).performClick();
		return (Yyxq) Jobs.next(yyjs);
	}

	@Test
	public void groupIntroductionAndHospitalList() throws Exception {
		Yyjs yyjs = hospitalIntroduction();
		WebView group = (WebView) yyjs.findViewById(R.id.jituanjieshaoWebView);
		// The group introduction is loaded as HTML data exactly as the server sent it.
		assertEquals(Jobs.server.data.Group.Introduce, shadowOf(group).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, yyjs.findViewById(R.id.jtjsscroll).getVisibility());

		yyjs.findViewById(R.id.yyjslb).performClick();
		ListView list = (ListView) yyjs.findViewById(R.id.yylblistview);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The two tabs are exclusive: showing the list hides the group page.
		assertEquals(View.GONE, yyjs.findViewById(R.id.jtjsscroll).getVisibility());
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = Jobs.row(list, i);
			rows.add(Jobs.text(row, R.id.yyjsitemhosname) + "|" + Jobs.text(row, R.id.yyjsitemhosadress) + "|"
					+ Jobs.text(row, R.id.yyjsitemhosphone));
		}
		ArrayList<String> expected = new ArrayList<String>();
		for (Model.Hospital h : Jobs.server.data.Hospitals) {
			// The address and phone cells carry the prefixes 地址： and 电话： before the server values.
			expected.add(h.Name + "|地址：" + h.Address + "|电话：" + h.Phone);
		}
		assertEquals(expected, rows);
		// Row 0 is given a picture and its view is reused for row 1, which has none. Null means
		// the reused cell drops row 0's URL.
		assertNull(Jobs.imageAfterReuse(list, R.id.yyjsitemhosimg));

		// The yyjsjt tab switches back to the group page.
		yyjs.findViewById(R.id.yyjsjt).performClick();
		assertEquals(View.VISIBLE, yyjs.findViewById(R.id.jtjsscroll).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void hospitalDetailFromAListRow() throws Exception {
		Yyxq yyxq = hospitalDetail(1);
		Model.Hospital h = Jobs.server.data.Hospitals.get(1);
		// The title is the hospital's name followed by 简介; row 1 is the Suzhou hospital in the
		// seeded data.
		assertEquals("明视眼科苏州医院简介", Jobs.text(yyxq, R.id.yyxqtitle));
		WebView intro = (WebView) yyxq.findViewById(R.id.yyxqWebView);
		assertEquals(h.Introduce, shadowOf(intro).getLastLoadDataWithBaseURL().data);
		ImageView picture = (ImageView) yyxq.findViewById(R.id.yyxqhospic);
		// A hospital without an image shows the bundled hos drawable.
		assertEquals(R.drawable.hos, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void callTheHospital() throws Exception {
		Yyxq yyxq = hospitalDetail(2);
		yyxq.findViewById(R.id.bodadianhualayout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The call sheet shows row 2's phone number.
		assertEquals("0571-87000003", ((TextView) sheet.findViewById(R.id.yyxqsheetphone)).getText().toString());
		sheet.findViewById(R.id.yyxqsheetcall).performClick();
		Intent dial = shadowOf(yyxq).getNextStartedActivity();
		// The call button opens the dialler with a tel: URI rather than placing the call, and the
		// sheet closes.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-87000003", dial.getData().toString());
		assertFalse(sheet.isShowing());
	}

	@Test
	public void mapNavigationToTheHospital() throws Exception {
		Yyxq yyxq = hospitalDetail(0);
		yyxq.findViewById(R.id.ditudaohanglayout).performClick();
		Activity map = Jobs.next(yyxq);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.daohangbmapView)).getMap();
		// The map centres on row 0's coordinates at zoom 17, and a marker with icon_gcoding sits
		// at that same point.
		assertEquals(32.0603, baiduMap.getCenter().latitude, 1e-4);
		assertEquals(118.7969, baiduMap.getCenter().longitude, 1e-4);
		assertEquals(17f, baiduMap.getZoom(), 0);
		MarkerOptions marker = (MarkerOptions) baiduMap.getOverlays().get(0);
		assertEquals(32.0603, marker.getPosition().latitude, 1e-4);
		assertEquals(118.7969, marker.getPosition().longitude, 1e-4);
		assertEquals(R.drawable.icon_gcoding, marker.getIcon().getResourceId());

		ArrayList<View> start = new ArrayList<View>();
		// The navigation button is found by its text, 开始导航.
		map.getWindow().getDecorView().findViewsWithText(start, "开始导航", View.FIND_VIEWS_WITH_TEXT);
		start.get(0).performClick();
		Intent navi = shadowOf(map).getNextStartedActivity();
		// Navigation hands off to the Baidu Map app, with the hospital's coordinates in the URI's
		// location parameter.
		assertEquals("com.baidu.BaiduMap", navi.getPackage());
		assertTrue(navi.getData().toString(), navi.getData().toString().contains("location=32.0603,118.7969"));
	}
}
