package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class DoctorJobTest {

	@Before
	public void start() throws Exception {
		Jobs.startServer();
	}

	@After
	public void stop() {
		Jobs.server.stop();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The names a list shows, read from its rows. */
	private static List<String> names(ListView list, int nameId) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), nameId));
		}
		return names;
	}

	private static Ykzj experts() throws Exception {
		ShouYe shouYe = Jobs.open(ShouYe.class);
		shouYe.findViewById(R.id.shouyeykzj).performClick();
		final Ykzj ykzj = (Ykzj) Jobs.next(shouYe);
		Jobs.waitFor(() -> names((ListView) ykzj.findViewById(R.id.ykzjListview), R.id.doctorname).size() == 6);
		return ykzj;
	}

	/** Opens a filter sheet from its bottom tab, reopening it until its list has that many rows. */
	private static Dialog sheet(final Activity ykzj, final int tab, final int rows) throws Exception {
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
		ListView list = sheetList(sheet);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private static void showsDoctors(Ykzj ykzj, String... expected) throws Exception {
		final ListView list = (ListView) ykzj.findViewById(R.id.ykzjListview);
		final List<String> want = Arrays.asList(expected);
		Jobs.waitFor(() -> names(list, R.id.doctorname).equals(want));
	}

	/** Signs in and opens 复诊预约 from the start screen. */
	private static Fzyy returnVisit(String mobile) throws Exception {
		Jobs.signIn(mobile);
		ShouYe shouYe = Jobs.open(ShouYe.class);
		shouYe.findViewById(R.id.shouyefzyy).performClick();
		final Fzyy fzyy = (Fzyy) Jobs.next(shouYe);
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
		assertEquals(all, names(list, R.id.doctorname));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("主任医师", text(first, R.id.doctortitle));
		assertEquals("擅长：" + Jobs.server.doctor("1").Skills, text(first, R.id.doctoskills));
		assertEquals("4.0", text(first, R.id.doctorscore));
		assertEquals("明视眼科南京医院", text(first, R.id.doctorhos));

		pick(sheet(ykzj, R.id.ykzjall, 4), 1);
		assertEquals("明视眼科南京医院", Jobs.text(ykzj, R.id.ykzjselecthos));
		showsDoctors(ykzj, "王建国", "李秀英");

		pick(sheet(ykzj, R.id.ykzjallks, 4), 1);
		assertEquals("白内障科", Jobs.text(ykzj, R.id.ykzjbottomkeshi));
		showsDoctors(ykzj, "王建国");

		pick(sheet(ykzj, R.id.ykzjall, 4), 2);
		assertEquals("明视眼科苏州医院", Jobs.text(ykzj, R.id.ykzjselecthos));
		showsDoctors(ykzj, "陈明", "赵丽");
		Jobs.waitFor(() -> "全部科室".equals(Jobs.text(ykzj, R.id.ykzjbottomkeshi)));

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
		list.getAdapter().getView(0, null, list).performClick();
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
		doctors.getAdapter().getView(0, null, doctors).findViewById(R.id.fzyyitemgo).performClick();
		Activity schedule = Jobs.next(fzyy);
		String name = Jobs.text(schedule, R.id.paibaidocname);
		schedule.findViewById(R.id.yishengpaibanToyishengjieshao).performClick();
		ysxq = Jobs.next(schedule);
		assertEquals("李秀英", name);
		assertEquals("李秀英", Jobs.text(ysxq, R.id.ysxqName));
		assertEquals("副主任医师", Jobs.text(ysxq, R.id.ysxqTitleText));
		assertEquals(Jobs.server.doctor("2").Introduce, Jobs.text(ysxq, R.id.ysxqIntroduce));
	}

	@Test
	public void returnVisitDoctorsOfBookingsAndVisits() throws Exception {
		Fzyy fzyy = returnVisit("13800138000");
		ListView list = (ListView) fzyy.findViewById(R.id.fzyylistview);
		assertEquals(Arrays.asList("李秀英", "王建国"), names(list, R.id.fzyyDocName));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, fzyy.findViewById(R.id.fzyyemptyLayout).getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("主任医师", text(row, R.id.fzyyTitleText));
		assertEquals("明视眼科南京医院", text(row, R.id.fzyyHospitalName));
		assertEquals("4.0", text(row, R.id.fzyyitemscore));
	}

	@Test
	public void noEarlierDoctorsShowsTheEmptyPanelLeadingToFirstVisit() throws Exception {
		Fzyy fzyy = returnVisit("13600136000");
		assertEquals(View.VISIBLE, fzyy.findViewById(R.id.fzyyemptyLayout).getVisibility());
		assertEquals(View.GONE, fzyy.findViewById(R.id.fzyylistview).getVisibility());
		fzyy.findViewById(R.id.fzyyzhuzhenyuyue).performClick();
		assertEquals(ChuZhenYuYue.class.getName(), shadowOf(fzyy).getNextStartedActivity().getComponent().getClassName());
	}
}
