package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class EvaluationJobTest {

	@Before
	public void start() throws Exception {
		Jobs.startServer();
	}

	@After
	public void stop() {
		Jobs.server.stop();
	}

	private static ListView myBookings(Activity userCenter) throws Exception {
		userCenter.findViewById(R.id.usercentermyorder).performClick();
		final ListView list = (ListView) Jobs.next(userCenter).findViewById(R.id.myorderlistview);
		Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	private static String label(AdapterView<?> list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static Activity userCenter() throws Exception {
		Jobs.signIn("13800138000");
		ShouYe shouYe = Jobs.open(ShouYe.class);
		shouYe.findViewById(R.id.shouyeusercenter).performClick();
		return Jobs.next(shouYe);
	}

	/** 去评价 on booking 1 in 我的预约, with the options loaded. */
	private static Activity evaluation(Activity userCenter) throws Exception {
		ListView bookings = myBookings(userCenter);
		assertEquals("去评价", label(bookings, 1, R.id.qupingjiaTextView));
		bookings.getAdapter().getView(1, null, bookings).findViewById(R.id.qupingjiaLayout).performClick();
		Activity evaluation = Jobs.next((Activity) bookings.getContext());
		final AdapterView<?> labels = (AdapterView<?>) evaluation.findViewById(R.id.jiuzhenpingjiaGridView);
		Jobs.waitFor(() -> labels.getAdapter() != null);
		return evaluation;
	}

	@Test
	public void evaluateAVisit() throws Exception {
		Activity userCenter = userCenter();
		final Activity evaluation = evaluation(userCenter);
		AdapterView<?> labels = (AdapterView<?>) evaluation.findViewById(R.id.jiuzhenpingjiaGridView);
		String[] shown = new String[labels.getAdapter().getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = label(labels, i, R.id.pingjiaButton);
		}
		assertEquals(Jobs.server.data.AppraiseOption.LabelList, Arrays.asList(shown));
		View submit = evaluation.findViewById(R.id.jiuzhenpingjia_tijiao_TextView);
		submit.performClick();
		assertEquals("请给出评价", ShadowToast.getTextOfLatestToast());

		ViewGroup stars = (ViewGroup) evaluation.findViewById(R.id.pingjiaxingLayout);
		assertEquals(5, stars.getChildCount());
		stars.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, evaluation.findViewById(R.id.bumanyiLayout).getVisibility());
		submit.performClick();
		assertEquals("请选择您不满意的选项", ShadowToast.getTextOfLatestToast());
		labels.getAdapter().getView(1, null, labels).findViewById(R.id.pingjiaButton).performClick();
		submit.performClick();
		Jobs.waitFor(evaluation::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		Model.Appraisal stored = Jobs.server.data.Appraisals.get(Jobs.server.data.Appraisals.size() - 1);
		assertEquals("1|1|2|等待时间长;", stored.BookingId + "|" + stored.DoctorId + "|" + stored.AppraiseScore + "|"
				+ stored.AppraiseLabel);
		assertTrue(Jobs.server.booking("1").IsAppraised);
		assertEquals("已评价", label(myBookings(userCenter), 1, R.id.qupingjiaTextView));
	}

	@Test
	public void labelsOfAnAbandonedEvaluationAreDropped() throws Exception {
		Activity userCenter = userCenter();
		Activity first = evaluation(userCenter);
		((ViewGroup) first.findViewById(R.id.pingjiaxingLayout)).getChildAt(0).performClick();
		AdapterView<?> labels = (AdapterView<?>) first.findViewById(R.id.jiuzhenpingjiaGridView);
		labels.getAdapter().getView(0, null, labels).findViewById(R.id.pingjiaButton).performClick();
		first.findViewById(R.id.jiuzhenpingjiaback).performClick();

		Activity again = evaluation(userCenter);
		((ViewGroup) again.findViewById(R.id.pingjiaxingLayout)).getChildAt(0).performClick();
		again.findViewById(R.id.jiuzhenpingjia_tijiao_TextView).performClick();
		assertEquals("请选择您不满意的选项", ShadowToast.getTextOfLatestToast());
	}
}
