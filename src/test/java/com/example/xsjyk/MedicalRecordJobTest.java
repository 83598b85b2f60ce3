/*
 * Covers medical-record lookup: the query form, the SMS check sent to the patient's mobile, the
 * result list, the record detail, and save or delete into the signed-in user's own list. Records
 * are held in static PublicData lists, which the @Before method resets. openRecords signs in and
 * opens My medical records, query fills and submits the form, and lookUp passes the check and
 * returns the result screen. MyMedicalRecord is kept as a controller, so pausing and resuming it
 * makes it re-read the saved records.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Comman.PublicData;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MedicalRecordJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	@Before
	public void start() throws Exception {
		// Both record lists are static, so without this reset, records saved by an earlier test
		// could appear.
		PublicData.medicalRecordAllDetailBeans = new ArrayList<>();
		PublicData.selectmedicalRecordAllDetailBeans.clear();
	}

	/** Signs in, then start screen, user centre, My medical records; kept as a controller so it can resume. */
	private static ActivityController<MyMedicalRecord> openRecords(String mobile) throws Exception {
		Activity userCenter = Jobs.from(mobile, R.id.shouyeusercenter, false);
		return Jobs.started(userCenter, R.id.usercentermymedicalrecord, MyMedicalRecord.class);
	}

	private static ChaXunBingLi query(MyMedicalRecord my, String name) throws Exception {
		my.findViewById(R.id.medicselect).performClick();
		ChaXunBingLi query = (ChaXunBingLi) Jobs.next(my);
		// The query screen shows a loading dialog while hospitals load, and the hospital sheet is
		// opened only after it closes.
		Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		query.findViewById(R.id.chaxyiyuanLayout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		ListView hospitals = (ListView) sheet.findViewById(R.id.selecthossheetListView);
		// The sheet lists three hospitals, and row 0 is 明视眼科南京医院.
		assertEquals(3, hospitals.getAdapter().getCount());
		Jobs.tap(hospitals, 0);
		assertEquals("明视眼科南京医院", Jobs.text(query, R.id.chaxunbingliHosName));
		Jobs.type(query, R.id.chaxunbinglipatientname, name);
		Jobs.type(query, R.id.chaxunbinnglipatientcard, "6200100001");
		query.findViewById(R.id.chaxunbinglinext).performClick();
		return query;
	}

	/** Looks up 张伟's records at 明视眼科南京医院 and passes the SMS check sent to his mobile. */
	private static ChaXunBingLiResult lookUp(MyMedicalRecord my) throws Exception {
		// The code held before the lookup is noted, so that the wait below only accepts the one
		// the check screen asks for.
		String sent = Jobs.server.codeFor("13800138000");
		ChaXunBingLi query = query(my, "张伟");
		// peekNextStartedActivity leaves the intent queued, so Jobs.next can still take it.
		Jobs.waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
		BingLiChaXunYanZheng check = (BingLiChaXunYanZheng) Jobs.next(query);
		// The patient's mobile is masked, keeping its first three and last four digits.
		assertEquals("138****8000", Jobs.text(check, R.id.shoujihaomaTextView));
		// The code always goes to 张伟's mobile, 13800138000, even when another user is signed in.
		Jobs.waitFor(() -> Jobs.server.codeFor("13800138000") != null && Jobs.server.codeFor("13800138000") != sent);
		Jobs.type(check, R.id.yanzhengmaEditText, Jobs.server.codeFor("13800138000"));
		check.findViewById(R.id.binglichaxunyanzhengOK).performClick();
		Jobs.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
		return (ChaXunBingLiResult) Jobs.next(check);
	}

	private static String row(ListView list, int position) {
		View row = Jobs.row(list, position);
		return Jobs.text(row, R.id.hosNameTv) + " " + Jobs.text(row, R.id.doctornameTv) + " "
				+ Jobs.text(row, R.id.DiagnosisInfoTv);
	}

	/** Opens the first record of the list, as a tap on its row does. */
	private static BingLiXiangQing open(Activity screen, ListView list) throws Exception {
		// The freshly built first row is clicked itself to open the detail screen.
		Jobs.row(list, 0).performClick();
		return (BingLiXiangQing) Jobs.next(screen);
	}

	/**
	 * Deleting needs a confirmation on the sheet.
	 */
	private static void delete(BingLiXiangQing detail) {
		detail.findViewById(R.id.deletebingliTextView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.deletebinglisheetok).performClick();
	}

	@Test
	public void lookUpRecordsWithTheSmsCode() throws Exception {
		MyMedicalRecord my = openRecords("13800138000").get();
		assertEquals(View.VISIBLE, Jobs.visibility(my, R.id.medicemptyLayout));
		ChaXunBingLiResult result = lookUp(my);
		// The result screen reports two records for 张伟 at the Nanjing hospital, and the list holds
		// both.
		assertEquals("共查询到2份档案", Jobs.text(result, R.id.mediccount));
		ListView list = (ListView) result.findViewById(R.id.chaxunbingliresultlistview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("明视眼科南京医院 李秀英 双眼高眼压症", row(list, 0));
		assertEquals("明视眼科南京医院 王建国 左眼老年性白内障", row(list, 1));
	}

	@Test
	public void lookUpAsksForTheName() throws Exception {
		MyMedicalRecord my = openRecords("13800138000").get();
		ChaXunBingLi query = query(my, "");
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).peekNextStartedActivity());
	}

	@Test
	public void readSaveAndDeleteARecord() throws Exception {
		ActivityController<MyMedicalRecord> c = openRecords("13800138000");
		MyMedicalRecord my = c.get();
		ChaXunBingLiResult result = lookUp(my);
		BingLiXiangQing detail = open(result, (ListView) result.findViewById(R.id.chaxunbingliresultlistview));
		// The visit number label is followed by two spaces before the value.
		assertEquals("门诊号  MZ20250415002", Jobs.text(detail, R.id.VisitLogNum));
		assertEquals("明视眼科南京医院 青光眼科 李秀英 2025-04-15", Jobs.text(detail, R.id.VisitLogHospital) + " "
				+ Jobs.text(detail, R.id.VisitLogDempartment) + " " + Jobs.text(detail, R.id.VisitLogDoctor) + " "
				+ Jobs.text(detail, R.id.VisitTime));
		assertEquals("张伟  男  45岁", Jobs.text(detail, R.id.PatientInfo));
		assertEquals("双眼高眼压症", Jobs.text(detail, R.id.DiagnosisInfo));
		LinearLayout advice = (LinearLayout) detail.findViewById(R.id.DoctorAdviceLayout);
		// Each line of doctor's advice is its own child TextView.
		assertEquals(2, advice.getChildCount());
		assertEquals("噻吗洛尔滴眼液 滴双眼  每日两次", ((TextView) advice.getChildAt(0)).getText().toString());

		detail.findViewById(R.id.savebingliTextView).performClick();
		// Saving shows a toast and reveals the delete button on the same screen.
		assertEquals("档案保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, Jobs.visibility(detail, R.id.deletebingliTextView));
		// Pausing and resuming makes MyMedicalRecord re-read the saved records.
		c.pause().resume();
		assertEquals(View.VISIBLE, Jobs.visibility(my, R.id.medichasbingliLayout));
		ListView mine = (ListView) my.findViewById(R.id.medicalrecordlistview);
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals("明视眼科南京医院 李秀英 双眼高眼压症", row(mine, 0));

		BingLiXiangQing saved = open(my, mine);
		// A record opened from the user's own list is already saved, so the save button is hidden.
		assertEquals(View.GONE, Jobs.visibility(saved, R.id.savebingliTextView));
		delete(saved);
		// Deleting brings the save button back.
		assertEquals(View.VISIBLE, Jobs.visibility(saved, R.id.savebingliTextView));
		c.pause().resume();
		assertEquals(View.VISIBLE, Jobs.visibility(my, R.id.medicemptyLayout));
	}

	@Test
	public void savedRecordsBelongToTheUserWhoSavedThem() throws Exception {
		MyMedicalRecord first = openRecords("13800138000").get();
		ChaXunBingLiResult result = lookUp(first);
		open(result, (ListView) result.findViewById(R.id.chaxunbingliresultlistview))
				.findViewById(R.id.savebingliTextView).performClick();

		ActivityController<MyMedicalRecord> c = openRecords("13700137000");
		MyMedicalRecord second = c.get();
		// The record the first user saved does not show for the second user.
		assertEquals(View.VISIBLE, Jobs.visibility(second, R.id.medicemptyLayout));
		result = lookUp(second);
		BingLiXiangQing detail = open(result, (ListView) result.findViewById(R.id.chaxunbingliresultlistview));
		// The same record can still be saved by the second user.
		assertEquals(View.VISIBLE, Jobs.visibility(detail, R.id.savebingliTextView));
		detail.findViewById(R.id.savebingliTextView).performClick();
		c.pause().resume();
		assertEquals(1, ((ListView) second.findViewById(R.id.medicalrecordlistview)).getAdapter().getCount());
		// Deleting removes it only from the second user's list.
		delete(detail);
		c.pause().resume();
		assertEquals(View.VISIBLE, Jobs.visibility(second, R.id.medicemptyLayout));

		MyMedicalRecord again = openRecords("13800138000").get();
		// The first user's saved record is still there after the second user's delete.
		assertEquals(1, ((ListView) again.findViewById(R.id.medicalrecordlistview)).getAdapter().getCount());
	}
}
