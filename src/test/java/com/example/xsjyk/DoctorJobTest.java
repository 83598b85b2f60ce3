/*
 * Runs the doctor screens end to end against the test backend: the expert list filtered by
 * hospital, department and title, the doctor detail opened from the expert list and from the
 * schedule header, and the return-visit doctor list with its empty panel. Lists are read row by
 * row through the helpers. Because replies arrive asynchronously, the helpers wait on conditions,
 * and a filter sheet is reopened until its list has loaded.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class DoctorJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	/** The names a list shows, read from its rows. */
	private static List<String> names(ListView list, int nameId) {
		List<String> names = new ArrayList<String>();
		// A list with no adapter yet yields an empty list of names rather than failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(Jobs.text(Jobs.row(list, i), nameId));
		}
		return names;
	}

	private static Ykzj experts() throws Exception {
		final Ykzj ykzj = (Ykzj) Jobs.from(R.id.shouyeykzj, false);
		// The expert screen counts as loaded once it shows six doctor names.
		Jobs.waitFor(() -> names((ListView) ykzj.findViewById(R.id.ykzjListview), R.id.doctorname).size() == 6);
		return ykzj;
	}

	/** Opens a filter sheet from its bottom tab, reopening it until its list has that many rows. */
	private static Dialog sheet(final Activity ykzj, final int tab, final int rows) throws Exception {
		// Each attempt taps the tab and opens a new sheet. A sheet whose list does not yet have
		// the expected number of rows is dismissed, so only one sheet stays open.
		Jobs.waitFor(() -> {
			ykzj.findViewById(tab).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			if (sheetList(d).getAdapter().getCount() == rows) {
				return true;
			}
			d.dismiss();
			return false;
		});
		return ShadowDialog.getLatestDialog();
	}

	private static ListView sheetList(Dialog sheet) {
		return (ListView) sheet.findViewById(R.id.ykzjsheetListView);
	}

	private static void pick(Dialog sheet, int row) {
		Jobs.tap(sheetList(sheet), row);
	}

	private static void showsDoctors(Ykzj ykzj, String... expected) throws Exception {
		final ListView list = (ListView) ykzj.findViewById(R.id.ykzjListview);
		final List<String> want = Arrays.asList(expected);
		// Waits until the names match exactly and in order, not just the same set.
		Jobs.waitFor(() -> names(list, R.id.doctorname).equals(want));
	}

	/** The image request threads running now. */
	private static long volleyThreads() {
		// Counts Volley dispatcher threads across the whole JVM, so the value is compared with the
		// count taken earlier, not with zero.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
	}

	/** Signs in and opens 复诊预约 from the start screen. */
	private static Fzyy returnVisit(String mobile) throws Exception {
		final Fzyy fzyy = (Fzyy) Jobs.from(mobile, R.id.shouyefzyy, false);
		// Ready when the list has an adapter or the empty panel is shown, whichever the account's
		// data leads to.
		Jobs.waitFor(() -> ((ListView) fzyy.findViewById(R.id.fzyylistview)).getAdapter() != null
				|| fzyy.findViewById(R.id.fzyyemptyLayout).getVisibility() == View.VISIBLE);
		return fzyy;
	}

	@Test
	public void expertsFilteredByHospitalDepartmentAndTitle() throws Exception {
		final Ykzj ykzj = experts();
		ListView list = (ListView) ykzj.findViewById(R.id.ykzjListview);
		List<String> all = new ArrayList<String>();
		for (Model.Doctor d : Jobs.server.data.Doctors) {
			all.add(d.Name);
		}
		// The expert list keeps the server's doctor order.
		assertEquals(all, names(list, R.id.doctorname));
		View first = Jobs.row(list, 0);
		assertEquals("主任医师", Jobs.text(first, R.id.doctortitle));
		assertEquals("擅长：" + Jobs.server.doctor("1").Skills, Jobs.text(first, R.id.doctoskills));
		assertEquals("4.0", Jobs.text(first, R.id.doctorscore));
		assertEquals("明视眼科南京医院", Jobs.text(first, R.id.doctorhos));
		assertNull(Jobs.imageAfterReuse(list, R.id.doctorimg));

		// The hospital sheet has four rows, and row 1 selects the Nanjing hospital.
		pick(sheet(ykzj, R.id.ykzjall, 4), 1);
		assertEquals("明视眼科南京医院", Jobs.text(ykzj, R.id.ykzjselecthos));
		showsDoctors(ykzj, "王建国", "李秀英");

		// Choosing department row 1 narrows the list to a single doctor.
		pick(sheet(ykzj, R.id.ykzjallks, 4), 1);
		assertEquals("白内障科", Jobs.text(ykzj, R.id.ykzjbottomkeshi));
		showsDoctors(ykzj, "王建国");

		pick(sheet(ykzj, R.id.ykzjall, 4), 2);
		assertEquals("明视眼科苏州医院", Jobs.text(ykzj, R.id.ykzjselecthos));
		showsDoctors(ykzj, "陈明", "赵丽");
		// Changing the hospital resets the department filter to all departments.
		Jobs.waitFor(() -> "全部科室".equals(Jobs.text(ykzj, R.id.ykzjbottomkeshi)));

		// For this hospital the department sheet has three rows. Its all-titles button opens a
		// second sheet with five titles.
		sheet(ykzj, R.id.ykzjallks, 3).findViewById(R.id.ykzjsheetallzc).performClick();
		Dialog titles = ShadowDialog.getLatestDialog();
		assertEquals(5, sheetList(titles).getAdapter().getCount());
		pick(titles, 1);
		assertEquals("主任医师", Jobs.text(ykzj, R.id.ykzjbottomzhicheng));
		showsDoctors(ykzj, "陈明");
	}

	@Test
	public void doctorDetailFromExpertsAndFromTheScheduleHeader() throws Exception {
		Ykzj ykzj = experts();
		ListView list = (ListView) ykzj.findViewById(R.id.ykzjListview);
		Jobs.row(list, 0).performClick();
		Activity ysxq = Jobs.next(ykzj);
		Model.Doctor d = Jobs.server.doctor("1");
		assertEquals(d.Name, Jobs.text(ysxq, R.id.ysxqName));
		assertEquals("主任医师", Jobs.text(ysxq, R.id.ysxqTitleText));
		assertEquals("明视眼科南京医院", Jobs.text(ysxq, R.id.ysxqHospitalName));
		assertEquals(d.Skills, Jobs.text(ysxq, R.id.ysxqSkills));
		assertEquals(d.Introduce, Jobs.text(ysxq, R.id.ysxqIntroduce));
		assertEquals(Jobs.server.score("1"), Jobs.text(ysxq, R.id.ysxqscore));

		Fzyy fzyy = returnVisit("13800138000");
		ListView doctors = (ListView) fzyy.findViewById(R.id.fzyylistview);
		Jobs.row(doctors, 0).findViewById(R.id.fzyyitemgo).performClick();
		Activity schedule = Jobs.next(fzyy);
		String name = Jobs.text(schedule, R.id.paibaidocname);
		final long running = volleyThreads();
		// Jobs.started returns an ActivityController, which lets the test drive the detail
		// screen's lifecycle below.
		ActivityController<Ysxq> detail = Jobs.started(schedule, R.id.yishengpaibanToyishengjieshao, Ysxq.class);
		ysxq = detail.get();
		// The schedule header names the doctor in row 0 of the return-visit list.
		assertEquals("李秀英", name);
		assertEquals("李秀英", Jobs.text(ysxq, R.id.ysxqName));
		assertEquals("副主任医师", Jobs.text(ysxq, R.id.ysxqTitleText));
		assertEquals(Jobs.server.doctor("2").Introduce, Jobs.text(ysxq, R.id.ysxqIntroduce));
		// Closing the detail screen stops the threads it started.
		detail.pause().stop().destroy();
		Jobs.waitFor(() -> volleyThreads() == running);
	}

	@Test
	public void returnVisitDoctorsOfBookingsAndVisits() throws Exception {
		Fzyy fzyy = returnVisit("13800138000");
		ListView list = (ListView) fzyy.findViewById(R.id.fzyylistview);
		// Doctors from both bookings and visits are listed in this order.
		assertEquals(Arrays.asList("李秀英", "王建国"), names(list, R.id.fzyyDocName));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, fzyy.findViewById(R.id.fzyyemptyLayout).getVisibility());
		View row = Jobs.row(list, 1);
		assertEquals("主任医师", Jobs.text(row, R.id.fzyyTitleText));
		assertEquals("明视眼科南京医院", Jobs.text(row, R.id.fzyyHospitalName));
		assertEquals("4.0", Jobs.text(row, R.id.fzyyitemscore));
		assertNull(Jobs.imageAfterReuse(list, R.id.fzyyitemdocheadimg));
	}

	@Test
	public void noEarlierDoctorsShowsTheEmptyPanelLeadingToFirstVisit() throws Exception {
		// This account has no earlier bookings or visits, so the empty panel is shown.
		Fzyy fzyy = returnVisit("13600136000");
		assertEquals(View.VISIBLE, fzyy.findViewById(R.id.fzyyemptyLayout).getVisibility());
		assertEquals(View.GONE, fzyy.findViewById(R.id.fzyylistview).getVisibility());
		fzyy.findViewById(R.id.fzyyzhuzhenyuyue).performClick();
		// The intent is compared by class name because the started activity is only recorded, not
		// created.
		assertEquals(ChuZhenYuYue.class.getName(), shadowOf(fzyy).getNextStartedActivity().getComponent().getClassName());
	}
}
