package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class EvaluationJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	/**
	 * Taps the 我的预约 entry, builds the screen it started, and waits until the server's bookings
	 * fill the list. A second call builds a fresh screen, so it shows the server's current state.
	 */
	private static ListView myBookings(Activity userCenter) throws Exception {
		userCenter.findViewById(R.id.usercentermyorder).performClick();
		return Jobs.filled(Jobs.next(userCenter), R.id.myorderlistview);
	}

	/** 去评价 on booking 1 in 我的预约, with the options loaded. */
	private static Activity evaluation(Activity userCenter) throws Exception {
		ListView bookings = myBookings(userCenter);
		// Booking 1 must still offer 去评价 before it is opened; otherwise the flow below has nothing
		// to evaluate.
		assertEquals("去评价", Jobs.text(Jobs.row(bookings, 1), R.id.qupingjiaTextView));
		Jobs.row(bookings, 1).findViewById(R.id.qupingjiaLayout).performClick();
		// The bookings screen, which is the list's context, is the one that started the evaluation
		// screen, so the next intent is taken from it rather than from the user centre.
		Activity evaluation = Jobs.next((Activity) bookings.getContext());
		final AdapterView<?> labels = (AdapterView<?>) evaluation.findViewById(R.id.jiuzhenpingjiaGridView);
		// The label options arrive from a worker-thread reply; without this wait, the later
		// getAdapter calls would return null.
		Jobs.waitFor(() -> labels.getAdapter() != null);
		return evaluation;
	}

	@Test
	public void evaluateAVisit() throws Exception {
		Activity userCenter = Jobs.from("13800138000", R.id.shouyeusercenter, false);
		final Activity evaluation = evaluation(userCenter);
		AdapterView<?> labels = (AdapterView<?>) evaluation.findViewById(R.id.jiuzhenpingjiaGridView);
		String[] shown = new String[labels.getAdapter().getCount()];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = Jobs.text(Jobs.row(labels, i), R.id.pingjiaButton);
		}
		assertEquals(Jobs.server.data.AppraiseOption.LabelList, Arrays.asList(shown));
		View submit = evaluation.findViewById(R.id.jiuzhenpingjia_tijiao_TextView);
		submit.performClick();
		// With no star chosen, submit is refused before anything else is checked.
		assertEquals("请给出评价", ShadowToast.getTextOfLatestToast());

		ViewGroup stars = (ViewGroup) evaluation.findViewById(R.id.pingjiaxingLayout);
		assertEquals(5, stars.getChildCount());
		// Child 1 is the second of five stars, stored as score 2. A score this low shows
		// bumanyiLayout and makes a label required.
		stars.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, evaluation.findViewById(R.id.bumanyiLayout).getVisibility());
		submit.performClick();
		assertEquals("请选择您不满意的选项", ShadowToast.getTextOfLatestToast());
		Jobs.row(labels, 1).findViewById(R.id.pingjiaButton).performClick();
		submit.performClick();
		// The submit reply is handled asynchronously; the screen finishing marks it as done, and
		// only then is the success toast present.
		Jobs.waitFor(evaluation::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// The most recently appended appraisal is the one just submitted.
		Model.Appraisal stored = Jobs.server.data.Appraisals.get(Jobs.server.data.Appraisals.size() - 1);
		// Label 1 is stored as its text followed by ";", e.g. "等待时间长;".
		assertEquals("1|1|2|等待时间长;", stored.BookingId + "|" + stored.DoctorId + "|" + stored.AppraiseScore + "|"
				+ stored.AppraiseLabel);
		assertTrue(Jobs.server.booking("1").IsAppraised);
		// A freshly built bookings screen reloads from the server, so row 1 now reads 已评价.
		assertEquals("已评价", Jobs.text(Jobs.row(myBookings(userCenter), 1), R.id.qupingjiaTextView));
	}

	@Test
	public void aReusedLabelButtonTakesItsOwnOptionsState() throws Exception {
		Activity evaluation = evaluation(Jobs.from("13800138000", R.id.shouyeusercenter, false));
		AdapterView<?> labels = (AdapterView<?>) evaluation.findViewById(R.id.jiuzhenpingjiaGridView);
		View chosen = Jobs.row(labels, 0);
		chosen.findViewById(R.id.pingjiaButton).performClick();
		// Passing row 0's view as convertView makes the adapter reuse it for position 1; the tap
		// must then add option 1 without dropping option 0.
		View reused = labels.getAdapter().getView(1, chosen, labels);
		reused.findViewById(R.id.pingjiaButton).performClick();
		List<String> options = Jobs.server.data.AppraiseOption.LabelList;
		// bumanyiArrayList is static, so it outlives any one evaluation screen.
		assertEquals(options.subList(0, 2), JiuZhenPingJia.bumanyiArrayList);
	}

	@Test
	public void labelsOfAnAbandonedEvaluationAreDropped() throws Exception {
		Activity userCenter = Jobs.from("13800138000", R.id.shouyeusercenter, false);
		Activity first = evaluation(userCenter);
		((ViewGroup) first.findViewById(R.id.pingjiaxingLayout)).getChildAt(0).performClick();
		AdapterView<?> labels = (AdapterView<?>) first.findViewById(R.id.jiuzhenpingjiaGridView);
		Jobs.row(labels, 0).findViewById(R.id.pingjiaButton).performClick();
		// Leaves the first screen with label 0 still selected.
		first.findViewById(R.id.jiuzhenpingjiaback).performClick();

		Activity again = evaluation(userCenter);
		((ViewGroup) again.findViewById(R.id.pingjiaxingLayout)).getChildAt(0).performClick();
		// A low star with no label chosen must still be refused, which shows that the abandoned
		// screen's choice was not carried into the static list.
		again.findViewById(R.id.jiuzhenpingjia_tijiao_TextView).performClick();
		assertEquals("请选择您不满意的选项", ShadowToast.getTextOfLatestToast());
	}
}
