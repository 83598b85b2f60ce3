package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Bean.GlassesDegreesBean;

import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class EyesightJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	@Before
	public void start() throws Exception {
		// addEyesightFromTheEmptyPanel signs in again as another mobile, which replaces this
		// session.
		Jobs.signIn("13800138000");
	}

	/** Start screen, user centre, My eyesight; kept as a controller so the screen can resume. */
	private static ActivityController<MyEyesight> openMyEyesight() throws Exception {
		// Signed in, the user-centre entry leads to the user centre itself; started then taps My
		// eyesight and checks that MyEyesight is the screen it opened.
		ActivityController<MyEyesight> c = Jobs.started(Jobs.from(R.id.shouyeusercenter, false), R.id.usercentermyeyesight,
				MyEyesight.class);
		// All loading dialogs being closed means the eyesight and glasses replies have been
		// applied to the screen.
		Jobs.settle();
		return c;
	}

	/**
	 * Opens the value sheet for that row, taps the entry whose degree string equals value, then
	 * confirms. If nothing matches, no entry is tapped and ok confirms the sheet as it was.
	 */
	private static void pick(AddNewEyesight add, int row, String value) {
		add.findViewById(row).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView list = (ListView) sheet.findViewById(R.id.addeyelistview);
		Adapter values = list.getAdapter();
		for (int i = 0; i < values.getCount(); i++) {
			if (((GlassesDegreesBean) values.getItem(i)).getDegreeString().equals(value)) {
				// The row view is built fresh and clicked itself, not through the ListView's
				// item-click path.
				values.getView(i, null, list).performClick();
			}
		}
		sheet.findViewById(R.id.addeyesheetok).performClick();
	}

	/**
	 * Id is one more than the current count, so rows added in order get ids 1, 2 and so on. Every
	 * row belongs to user 1, with glasses values "1.0" on the left and "-" on the right.
	 */
	private static Model.Eyesight eyesight(String time, String left, String right) {
		Model.Eyesight e = new Model.Eyesight();
		e.Id = String.valueOf(Jobs.server.data.Eyesights.size() + 1);
		e.UserId = "1";
		e.EyeLeft = left;
		e.EyeRight = right;
		e.GlassesEyeLeft = "1.0";
		e.GlassesEyeRight = "-";
		e.RecordTime = time;
		e.CreateTime = time;
		e.LastModifyTime = time;
		return e;
	}

	@Test
	public void myEyesightShowsTheLatestOnTopTheOlderListedAndTheGlasses() throws Exception {
		// The January record goes in first, but the March one is later, so March shows on top and
		// January is listed below.
		Jobs.server.data.Eyesights.add(eyesight("2025-01-05 09:00:00", "0.5", "0.6"));
		Jobs.server.data.Eyesights.add(eyesight("2025-03-15 10:00:00", "0.8", "1.2"));
		Model.Glasses g = new Model.Glasses();
		g.Id = "1";
		g.UserId = "1";
		g.LeftSph = "300";
		g.LeftCly = "50";
		g.RightSph = "250";
		g.RightCly = "25";
		g.IsWear = true;
		g.LastModiyTime = "2025-03-15 10:00:00";
		Jobs.server.data.Glasses.add(g);

		MyEyesight my = openMyEyesight().get();
		assertEquals("张伟", Jobs.text(my, R.id.myeyesightpatientName));
		// RecordTime 2025-03-15 is shown as month and day, "3月15日".
		assertEquals("3月15日", Jobs.text(my, R.id.topdate));
		assertEquals("0.8", Jobs.text(my, R.id.topeyeleft));
		assertEquals("1.2", Jobs.text(my, R.id.topeyeright));
		assertEquals("1.0", Jobs.text(my, R.id.topglassleft));
		assertEquals(View.GONE, Jobs.visibility(my, R.id.noeyesightdatalayout));
		ListView older = (ListView) my.findViewById(R.id.myeyesightlistview);
		assertEquals(1, older.getAdapter().getCount());
		View row = Jobs.row(older, 0);
		// The older record's date is split across three cells: day "5", month "一", year "2025".
		assertEquals("5 一 2025 0.5 0.6", Jobs.text(row, R.id.eyesightday) + " " + Jobs.text(row, R.id.eyesightmonth)
				+ " " + Jobs.text(row, R.id.eyesightyear) + " " + Jobs.text(row, R.id.eyesightleft) + " "
				+ Jobs.text(row, R.id.eyesightright));
		assertEquals(View.VISIBLE, Jobs.visibility(my, R.id.myeyeviewleft));
		// Sph and Cly become two lines, e.g. 300 and 50 give "300度近视\n50度散光".
		assertEquals("300度近视\n50度散光", Jobs.text(my, R.id.lefteyedata));
		assertEquals("250度近视\n25度散光", Jobs.text(my, R.id.righteyedata));
		assertEquals(View.GONE, Jobs.visibility(my, R.id.IfGlass));
	}

	/** As a new account: a mobile the server doesn't know yet, so the user has no age. */
	@Test
	public void addEyesightFromTheEmptyPanel() throws Exception {
		// A mobile the server doesn't know yet signs in as a new user with no eyesight rows.
		Jobs.signIn("13500135000");
		ActivityController<MyEyesight> c = openMyEyesight();
		MyEyesight my = c.get();
		assertEquals(View.VISIBLE, Jobs.visibility(my, R.id.noeyesightdatalayout));
		assertEquals(View.GONE, Jobs.visibility(my, R.id.myeyesightdatalayout));
		assertEquals(View.GONE, Jobs.visibility(my, R.id.myeyeviewleft));

		my.findViewById(R.id.noeyesightdatalayout).performClick();
		AddNewEyesight add = (AddNewEyesight) Jobs.next(my);
		add.findViewById(R.id.addhowtosruveyeyesightLayout).performClick();
		// Jobs.next consumes the intent the how-to entry started, so later next calls see only the
		// screens started after it.
		assertTrue(Jobs.next(add) instanceof HowToSurveyingEyesight);
		pick(add, R.id.addeyeleftlayout, "0.8");
		pick(add, R.id.addeyerightlayout, "1.0");
		pick(add, R.id.addnoglassleftlayout, "1.5");
		assertEquals("0.8", Jobs.text(add, R.id.addeyeleftdata));
		add.findViewById(R.id.addneweyesightsave).performClick();
		Jobs.waitFor(add::isFinishing);

		assertEquals(1, Jobs.server.data.Eyesights.size());
		Model.Eyesight saved = Jobs.server.data.Eyesights.get(0);
		// The saved row belongs to the new user's server id, not to user 1.
		assertEquals(Jobs.server.userByMobile("13500135000").Id + " 0.8 1.0 1.5 -", saved.UserId + " " + saved.EyeLeft
				+ " " + saved.EyeRight + " " + saved.GlassesEyeLeft + " " + saved.GlassesEyeRight);
		// Pausing and resuming makes MyEyesight reload, and settle waits for that reply.
		c.pause().resume();
		Jobs.settle();
		LocalDate today = LocalDate.now();
		// The saved record carries the save day. On 7 March, for example, the top date reads
		// "3月7日".
		assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日", Jobs.text(my, R.id.topdate));
		assertEquals("0.8", Jobs.text(my, R.id.topeyeleft));
		assertEquals("1.5", Jobs.text(my, R.id.topglassleft));
		assertEquals("-", Jobs.text(my, R.id.topglassright));
		assertEquals(View.VISIBLE, Jobs.visibility(my, R.id.myeyesightdatalayout));
		assertEquals(View.GONE, Jobs.visibility(my, R.id.noeyesightdatalayout));
	}

	@Test
	public void registerAndThenUpdateGlasses() throws Exception {
		ActivityController<MyEyesight> c = openMyEyesight();
		MyEyesight my = c.get();
		my.findViewById(R.id.setmyeyesight).performClick();
		GlassesInfomation add = (GlassesInfomation) Jobs.next(my);
		// The four typed values become LeftSph, LeftCly, RightSph and RightCly on the server.
		Jobs.type(add, R.id.leftglassnumber, "300");
		Jobs.type(add, R.id.leftsanguangnumber, "50");
		Jobs.type(add, R.id.rightglassnumber, "250");
		Jobs.type(add, R.id.rightsanguangnumber, "25");
		add.findViewById(R.id.glassinformationsave).performClick();
		Jobs.waitFor(add::isFinishing);
		// The first save creates the glasses row, with IsWear true.
		Model.Glasses g = Jobs.server.data.Glasses.get(0);
		assertEquals("1 300 50 250 25 true", g.UserId + " " + g.LeftSph + " " + g.LeftCly + " " + g.RightSph + " "
				+ g.RightCly + " " + g.IsWear);
		c.pause().resume();
		Jobs.settle();
		assertEquals(View.VISIBLE, Jobs.visibility(my, R.id.myeyeviewleft));
		assertEquals("300度近视\n50度散光", Jobs.text(my, R.id.lefteyedata));

		my.findViewById(R.id.setmyeyesight).performClick();
		GlassesInfomation update = (GlassesInfomation) Jobs.next(my);
		// Reopening the screen prefills it with the stored values.
		assertEquals("300", Jobs.text(update, R.id.leftglassnumber));
		Jobs.type(update, R.id.leftglassnumber, "350");
		update.findViewById(R.id.glassinformationsave).performClick();
		Jobs.waitFor(update::isFinishing);
		// A second save updates the existing row in place, so the count stays at 1.
		assertEquals(1, Jobs.server.data.Glasses.size());
		assertEquals("350", Jobs.server.data.Glasses.get(0).LeftSph);
		c.pause().resume();
		Jobs.settle();
		assertEquals("350度近视\n50度散光", Jobs.text(my, R.id.lefteyedata));
		// The right eye's values, which were not retyped, are unchanged.
		assertEquals("250度近视\n25度散光", Jobs.text(my, R.id.righteyedata));
	}

	@Test
	public void eyesightAndGlassesAskForTheirValues() throws Exception {
		MyEyesight my = openMyEyesight().get();
		my.findViewById(R.id.myeyssightaddneweyesight).performClick();
		AddNewEyesight add = (AddNewEyesight) Jobs.next(my);
		// Saving with no eyesight value picked is refused with a toast.
		add.findViewById(R.id.addneweyesightsave).performClick();
		assertEquals("请输入您的视力测量结果", ShadowToast.getTextOfLatestToast());

		my.findViewById(R.id.setmyeyesight).performClick();
		GlassesInfomation glasses = (GlassesInfomation) Jobs.next(my);
		// Only the right lens is typed, so the save is refused over the missing left value.
		Jobs.type(glasses, R.id.rightglassnumber, "250");
		glasses.findViewById(R.id.glassinformationsave).performClick();
		assertEquals("请输入您的左眼镜片度数", ShadowToast.getTextOfLatestToast());
		// Neither refused save reached the server.
		assertTrue(Jobs.server.data.Eyesights.isEmpty() && Jobs.server.data.Glasses.isEmpty());
	}
}
