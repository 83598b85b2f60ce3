/*
 * Runs booking flows end to end through the app's screens against the test backend started by the
 * Jobs.Backend rule. The flows are a return visit picked from a doctor's schedule, a first visit
 * with a hospital and date, the booking list with its statuses, the empty booking panel and
 * cancelling a booking. The helpers submit forms, add bookings directly through the server's
 * booking call and read the most recently stored booking. Screen results are checked against the
 * records the server keeps.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Comman.ChangeBirthDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	/** Submits the form, then OK on the confirmation screen opens the booking detail. */
	private static Yygh submitted(Activity form, int submit) throws Exception {
		form.findViewById(submit).performClick();
		// Submission is asynchronous, so the form has to finish before the next started activity
		// can be read.
		Jobs.waitFor(form::isFinishing);
		Activity done = Jobs.next(form);
		done.findViewById(R.id.yuyueguahaotijiaoOK).performClick();
		return (Yygh) Jobs.next(done);
	}

	/** A first-visit booking for user 1 made elsewhere (through the server's booking call). */
	private static void bookedElsewhere(LocalDate date) throws Exception {
		// The booking is posted as a form body for user 1. The date is written with
		// LocalDate.toString in year-month-day form, and the name is URL-encoded as UTF-8.
		HttpURLConnection c = (HttpURLConnection) new URL(Jobs.server.url() + "/app/BookingRegistration").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("UserId=1&HospitalId=1&Sex=1&Age=45&Mobile=13800138000&BookingType=1&Describe=x&Name="
					+ URLEncoder.encode("张伟", "UTF-8") + "&ScheduleDate=" + date).getBytes("UTF-8"));
		}
		// A non-200 reply stops the test here rather than in a later, harder-to-read assertion.
		assertEquals(200, c.getResponseCode());
	}

	private static Model.Booking newest() {
		// This relies on the server appending bookings in order, so the last entry is the one just
		// made.
		return Jobs.server.data.Bookings.get(Jobs.server.data.Bookings.size() - 1);
	}

	@Test
	public void returnVisitFromTheDoctorsSchedule() throws Exception {
		Activity fzyy = Jobs.from("13800138000", R.id.shouyefzyy, false);
		View doctor = Jobs.row(Jobs.filled(fzyy, R.id.fzyylistview), 1);
		assertEquals("王建国", Jobs.text(doctor, R.id.fzyyDocName));
		doctor.findViewById(R.id.fzyyitemgo).performClick();

		Activity schedule = Jobs.next(fzyy);
		ListView slots = Jobs.filled(schedule, R.id.yishengpaibanListView);
		LocalDate first = LocalDate.now();
		// Steps forward to the first Monday, Wednesday or Friday from today, the odd ISO day
		// values up to 5. For example, a Saturday (6) steps to Sunday (7) and then to Monday (1).
		while (first.getDayOfWeek().getValue() % 2 == 0 || first.getDayOfWeek().getValue() > 5) {
			first = first.plusDays(1);
		}
		assertEquals(8, slots.getAdapter().getCount());
		View slot = Jobs.row(slots, 0);
		assertEquals(first.toString(), Jobs.text(slot, R.id.paibandate));
		// The test expects the Friday slot to be in the afternoon and the other days in the
		// morning.
		String half = first.getDayOfWeek().getValue() == 5 ? "下午" : "上午";
		assertEquals(half, Jobs.text(slot, R.id.paibanAmorPm));
		slot.findViewById(R.id.yishengpaibango).performClick();

		Activity form = Jobs.next(schedule);
		assertEquals("明视眼科南京医院", Jobs.text(form, R.id.yuyuehosName));
		assertEquals(first.toString(), Jobs.text(form, R.id.yuyueDate));
		Jobs.type(form, R.id.yuyuePatientAge, "30");
		Jobs.type(form, R.id.yuyueMobile, "13912345678");
		form.findViewById(R.id.yuyuexinxitijiao).performClick();
		// Submitting without a patient name is refused with a toast, and no booking is made.
		assertEquals("请输入患者姓名", ShadowToast.getTextOfLatestToast());
		Jobs.type(form, R.id.yuyuePatientName, "李娜");
		// Choosing woman is what makes the patient line read "女" below.
		form.findViewById(R.id.yuyuexinxiwoman).performClick();

		Yygh yygh = submitted(form, R.id.yuyuexinxitijiao);
		assertEquals("王建国", Jobs.text(yygh, R.id.yyghdocname));
		assertEquals("复诊", Jobs.text(yygh, R.id.yyghBookingType));
		assertTrue(Jobs.text(yygh, R.id.yyghdate).startsWith(first + "  星期"));
		assertTrue(Jobs.text(yygh, R.id.yyghdate).endsWith(half));
		assertEquals("李娜  女  30岁", Jobs.text(yygh, R.id.yyghpatient));
		assertEquals("订单状态：待确认", Jobs.text(yygh, R.id.Status));
		Model.Booking b = newest();
		// The fields are joined with pipes so that one assertion reports every mismatch. The
		// expected values are doctor 1, booking type 2 (return visit) and status 1.
		assertEquals("1|2|1|" + first + "|13912345678", b.Doctor + "|" + b.BookingType + "|" + b.Status + "|"
				+ b.ScheduleDateText + "|" + b.Mobile);
	}

	@Test
	public void firstVisitWithHospitalAndDate() throws Exception {
		Activity fzyy = Jobs.from("13800138000", R.id.shouyefzyy, false);
		fzyy.findViewById(R.id.fzyyczyy).performClick();
		Activity form = Jobs.next(fzyy);
		Jobs.type(form, R.id.chuzhenyuyuePatientName, "李娜");
		Jobs.type(form, R.id.yuyueAge, "30");
		Jobs.type(form, R.id.chuzhenyuyueMobileNumber, "13912345678");
		Jobs.type(form, R.id.chuzhenyuyueDescribe, "视物模糊");
		form.findViewById(R.id.chuzhenyuyuetijiao).performClick();
		// Submitting without a chosen hospital is refused first, even though the other fields are
		// filled.
		assertEquals("请选择预约医院", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.chuzhenyuyuehosLayout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView hospitals = (ListView) sheet.findViewById(R.id.selecthossheetListView);
		// The hospital list loads asynchronously, so the test waits for all three rows before
		// tapping.
		Jobs.waitFor(() -> hospitals.getAdapter().getCount() == 3);
		Jobs.tap(hospitals, 1);
		assertEquals("明视眼科苏州医院", Jobs.text(form, R.id.chuzhencurrenthos));

		LocalDate today = LocalDate.now();
		pickDate(form, today.minusDays(1));
		// Yesterday is rejected, and the field keeps today's date.
		assertEquals("选择日期必须大于等于今天", ShadowToast.getTextOfLatestToast());
		// Built without zero padding to match the date field, for example month 3 rather than 03.
		String todayText = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
		assertEquals(todayText, Jobs.text(form, R.id.chuzhenyuyuedate));
		LocalDate later = today.plusDays(3);
		pickDate(form, later);
		assertEquals(later.getYear() + "-" + later.getMonthValue() + "-" + later.getDayOfMonth(),
				Jobs.text(form, R.id.chuzhenyuyuedate));

		Yygh yygh = submitted(form, R.id.chuzhenyuyuetijiao);
		assertEquals("明视眼科苏州医院", Jobs.text(yygh, R.id.yyghhosName));
		assertEquals("初诊", Jobs.text(yygh, R.id.yyghBookingType));
		assertEquals("暂无", Jobs.text(yygh, R.id.yyghdocname));
		assertEquals("视物模糊", Jobs.text(yygh, R.id.yyghDescribe));
		assertTrue(Jobs.text(yygh, R.id.yyghdate).startsWith(later.toString()));
		Model.Booking b = newest();
		// Hospital 2 is the second row tapped above. Booking type 1 is a first visit.
		assertEquals("2|1|" + later + "|李娜|13912345678", b.Hospital + "|" + b.BookingType + "|" + b.ScheduleDateText
				+ "|" + b.PatientName + "|" + b.Mobile);
	}

	private static void pickDate(Activity form, LocalDate date) {
		form.findViewById(R.id.chuzhenyuyueDate).performClick();
		ChangeBirthDialog dialog = (ChangeBirthDialog) ShadowDialog.getLatestDialog();
		// The month passed here is getMonthValue, which runs from 1 to 12.
		dialog.setDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
		dialog.findViewById(R.id.changebirthok).performClick();
	}

	@Test
	public void myBookingsWithTheirStatus() throws Exception {
		LocalDate later = LocalDate.now().plusDays(2);
		bookedElsewhere(later);
		Activity myOrder = Jobs.from("13800138000", R.id.usercentermyorder, true);
		ListView list = Jobs.filled(myOrder, R.id.myorderlistview);
		// The list shows three bookings, with the one just made in the future at row 0 and a
		// visited one at row 2.
		assertEquals(3, list.getAdapter().getCount());
		View future = Jobs.row(list, 0);
		View visited = Jobs.row(list, 2);
		assertEquals("待确认", Jobs.text(future, R.id.zhuangtaiTextView));
		assertEquals(View.GONE, future.findViewById(R.id.qupingjiaLayout).getVisibility());
		assertEquals("已就诊", Jobs.text(visited, R.id.zhuangtaiTextView));
		assertEquals("去评价", Jobs.text(visited, R.id.qupingjiaTextView));
		assertEquals("已评价", Jobs.text(Jobs.row(list, 1), R.id.qupingjiaTextView));
		assertEquals("就诊人：张伟  男  45岁", Jobs.text(visited, R.id.patientTextView));
		// Reusing the visited row's view for the pending booking must hide the evaluation panel
		// again, not keep it from the earlier row.
		View recycled = list.getAdapter().getView(0, visited, list);
		assertEquals(View.GONE, recycled.findViewById(R.id.qupingjiaLayout).getVisibility());

		Jobs.row(list, 1).performClick();
		// Tapping the already evaluated row opens no screen.
		assertNull(shadowOf(myOrder).getNextStartedActivity());
		Jobs.row(list, 0).performClick();
		Yygh yygh = (Yygh) Jobs.next(myOrder);
		assertTrue(Jobs.text(yygh, R.id.yyghdate).startsWith(later.toString()));
		assertEquals("订单状态：待确认", Jobs.text(yygh, R.id.Status));
	}

	@Test
	public void withoutBookingsTheEmptyPanelOffersAFirstVisit() throws Exception {
		Activity myOrder = Jobs.from("13611112222", R.id.usercentermyorder, true);
		// This account has no bookings, so once the reply arrives the empty panel replaces the
		// list.
		Jobs.waitFor(() -> myOrder.findViewById(R.id.myorderemptyLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, myOrder.findViewById(R.id.myorderlistview).getVisibility());
		myOrder.findViewById(R.id.myorderzhuzhenyuyue).performClick();
		assertEquals(ChuZhenYuYue.class, Jobs.next(myOrder).getClass());
	}

	@Test
	public void cancelABooking() throws Exception {
		bookedElsewhere(LocalDate.now().plusDays(1));
		// The id is read before any screen opens, so it names the booking made just above.
		String id = newest().Id;
		Activity myOrder = Jobs.from("13800138000", R.id.usercentermyorder, true);
		Jobs.row(Jobs.filled(myOrder, R.id.myorderlistview), 0).performClick();
		final Yygh yygh = (Yygh) Jobs.next(myOrder);
		// The bottom bar with the cancel action is shown for a pending booking.
		assertEquals(View.VISIBLE, yygh.findViewById(R.id.yyghbottom).getVisibility());
		yygh.findViewById(R.id.yyghcancel).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The confirmation sheet repeats the date shown on the detail screen.
		assertEquals(Jobs.text(yygh, R.id.yyghdate), ((TextView) sheet.findViewById(R.id.yyghcancelsheetdate)).getText().toString());
		sheet.findViewById(R.id.yyghcancelsheetok).performClick();
		// Cancelling is asynchronous, so the test waits for the status text to change.
		Jobs.waitFor(() -> Jobs.text(yygh, R.id.Status).equals("订单状态：已取消"));
		assertEquals(View.GONE, yygh.findViewById(R.id.yyghbottom).getVisibility());
		// The server stores status 4 for the cancelled booking.
		assertEquals("4", Jobs.server.booking(id).Status);
	}
}
