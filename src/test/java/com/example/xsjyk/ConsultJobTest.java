/*
 * Runs the consultation flows through the app's screens: consulting a doctor from earlier visits
 * or the duty doctor, the doctor and hospital tabs of My Hospitals and Doctors, and reopening a
 * chat from My Consultations. It also covers the hospital reply arriving while its tab is being
 * switched, and a scrolled chat transcript placing each message on its side. The helpers wait for
 * the IM chat screen and read its target id.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Adapter.ZiXunYiShengDuiHuaAdapter;

import Bean.ChatBean;

import Comman.PublicData;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.StubChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	/** The IM chat the screen opens once the IM sign-in has answered; checks who is signed in. */
	private static Activity chat(final Activity from) throws Exception {
		// The chat opens only after the IM sign-in answers, so the test waits for a started
		// activity first.
		Jobs.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		// The IM account id is "user" followed by the app user's id.
		assertEquals("user" + PublicData.userDataBean.getId(), IYWLoginService.getLoginUserId());
		return Jobs.next(from);
	}

	private static String target(Activity chat) {
		// The target id is passed to the chat screen as an intent extra.
		return chat.getIntent().getStringExtra(StubChatActivity.EXTRA_TARGET);
	}

	@Test
	public void consultADoctorOfMyVisits() throws Exception {
		Activity zxys = Jobs.from("13800138000", R.id.shouyezxys, false);
		ListView doctors = Jobs.filled(zxys, R.id.zxyslistview);
		assertEquals(2, doctors.getAdapter().getCount());
		// The duty-doctor panel is hidden while the list has doctors.
		assertEquals(View.GONE, zxys.findViewById(R.id.zixunzhibanyishengLayout).getVisibility());
		View doctor = Jobs.row(doctors, 1);
		assertEquals("王建国", Jobs.text(doctor, R.id.zxysitemDoctorName));
		assertEquals("明视眼科南京医院", Jobs.text(doctor, R.id.zxysitemHosName));
		doctor.findViewById(R.id.zixunyishengitemadimg).performClick();
		// Tapping the avatar opens the doctor detail screen, whose introduction must match the
		// server's record for doctor 1.
		assertEquals(Jobs.server.doctor("1").Introduce, Jobs.text(Jobs.next(zxys), R.id.ysxqIntroduce));
		assertNull(Jobs.imageAfterReuse(doctors, R.id.zixunyishengitemadimg));
		doctor.findViewById(R.id.zixunyishengGo).performClick();

		Activity chat = chat(zxys);
		// A doctor's IM target id is "doctor" followed by the doctor id.
		assertEquals("doctor1", target(chat));
		View screen = chat.getWindow().getDecorView();
		assertEquals("王建国", Jobs.text(screen, "title"));
		// The chat screen's views are found by tag. Voice and face input are hidden, and the reply
		// bar is shown.
		assertEquals(View.GONE, screen.findViewWithTag("voice").getVisibility());
		assertEquals(View.GONE, screen.findViewWithTag("face").getVisibility());
		assertEquals(View.VISIBLE, screen.findViewWithTag("replybar").getVisibility());
	}

	@Test
	public void withoutDoctorsConsultTheDutyDoctor() throws Exception {
		final Activity zxys = Jobs.from("13611112222", R.id.shouyezxys, false);
		// This account has no earlier doctors, so the duty-doctor panel replaces the list once the
		// reply arrives.
		Jobs.waitFor(() -> zxys.findViewById(R.id.zixunzhibanyishengLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, zxys.findViewById(R.id.zxyslistview).getVisibility());
		zxys.findViewById(R.id.zixunzhibanyishengButton).performClick();

		Activity chat = chat(zxys);
		// The duty doctor is the IM target with id 0.
		assertEquals("doctor0", target(chat));
		assertEquals("值班医生", Jobs.text(chat.getWindow().getDecorView(), "title"));
	}

	@Test
	public void myHospitalsAndDoctors() throws Exception {
		Activity mine = Jobs.from("13800138000", R.id.usercentermyhosdoc, true);
		ListView doctors = Jobs.filled(mine, R.id.mydoctorlistview);
		assertEquals(2, doctors.getAdapter().getCount());
		Jobs.row(doctors, 1).performClick();
		Activity doctor = Jobs.next(mine);
		assertEquals(Ysxq.class, doctor.getClass());
		assertEquals("王建国", Jobs.text(doctor, R.id.ysxqName));

		mine.findViewById(R.id.myhosLayout).performClick();
		ListView hospitals = Jobs.filled(mine, R.id.myhoslistview);
		// Switching to the hospital tab hides the doctor list.
		assertEquals(View.GONE, doctors.getVisibility());
		assertEquals(1, hospitals.getAdapter().getCount());
		Jobs.row(hospitals, 0).performClick();
		Activity hospital = Jobs.next(mine);
		assertEquals(Yyxq.class, hospital.getClass());
		assertEquals("明视眼科南京医院简介", Jobs.text(hospital, R.id.yyxqtitle));
	}

	@Test
	public void withoutVisitsMyHospitalsAndDoctorsShowTheEmptyPanel() throws Exception {
		final Activity mine = Jobs.from("13611112222", R.id.usercentermyhosdoc, true);
		Jobs.waitFor(() -> Jobs.visibility(mine, R.id.emptyhosdocLayout) == View.VISIBLE);
		assertEquals(View.GONE, Jobs.visibility(mine, R.id.mydoctorlistview));
		// With no visits, the doctor tab label is drawn in color17.
		assertEquals(mine.getResources().getColor(R.color.color17),
				((TextView) mine.findViewById(R.id.mydocname)).getCurrentTextColor());
	}

	@Test
	public void theHospitalTabTappedBeforeItsReplyShowsTheHospitals() throws Exception {
		Jobs.signIn("13800138000");
		Activity userCentre = Jobs.from(R.id.shouyeusercenter, false);
		userCentre.findViewById(R.id.usercentermyhosdoc).performClick();
		final MyHosDoc mine;
		synchronized (Jobs.server) { // holds the stand-in's replies back while the screen opens
			// Jobs.next runs while the lock on Jobs.server is held.
			mine = (MyHosDoc) Jobs.next(userCentre);
		}
		// Both replies wait on the main looper, not yet handled.
		long end = System.currentTimeMillis() + 10000;
		// Waits up to 10 seconds for both what and 1 and 2 messages to be queued on handler1. On
		// timeout the loop simply ends without failing.
		while (!(mine.handler1.hasMessages(1) && mine.handler1.hasMessages(2)) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		ListView hospitals = (ListView) mine.findViewById(R.id.myhoslistview);
		// Whichever reply comes first, the hospital tab is shown when the hospital reply arrives.
		while (mine.handler1.hasMessages(1)) {
			if (hospitals.getVisibility() != View.VISIBLE) {
				mine.findViewById(R.id.myhosLayout).performClick();
			}
			// Each step handles one queued task. Before it, the hospital tab is tapped again if
			// something hid it, so the tab is tapped before the hospital reply is handled,
			// whichever reply runs first.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The rows the list knows of, which it draws on its next layout.
		assertEquals(1, hospitals.getCount());
		assertEquals("明视眼科南京医院", Jobs.text(Jobs.row(hospitals, 0), R.id.yyjsitemhosname));
	}

	@Test
	public void aScrolledChatTranscriptShowsEachMessageOnItsSide() throws Exception {
		Activity activity = Jobs.open(ShouYe.class);
		ArrayList<ChatBean> chats = new ArrayList<ChatBean>();
		// There are 40 messages, and every third one (i divisible by 3) has type "1".
		for (int i = 0; i < 40; i++) {
			ChatBean chat = new ChatBean();
			chat.setTypeString(i % 3 == 0 ? "1" : "0");
			chat.setIsImgOrContentString("1");
			chat.setContentString("消息" + i);
			chats.add(chat);
		}
		// The list is not attached to a window, so it is measured and laid out by hand at 480 by
		// 800.
		ListView list = new ListView(activity);
		list.setAdapter(new ZiXunYiShengDuiHuaAdapter(activity, chats, activity));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < 10; i++) {
			// Scrolls ten times by 150 pixels, 1500 in total.
			list.scrollListBy(150);
		}
		// A first visible position past the child count means rows were drawn with reused views.
		assertTrue(list.getFirstVisiblePosition() > list.getChildCount()); // the first rows' views were reused
		for (int i = 0; i < list.getChildCount(); i++) {
			int position = list.getFirstVisiblePosition() + i;
			// Type "1" rows show their text on the right and the rest on the left. For example,
			// position 12 is on the right and position 13 on the left.
			int content = position % 3 == 0 ? R.id.dialogueRightContent : R.id.dialogueLeftContent;
			assertEquals("消息" + position, Jobs.text(list.getChildAt(i), content));
		}
	}

	@Test
	public void myConsultationsReopenTheChat() throws Exception {
		Activity mine = Jobs.from("13800138000", R.id.usercentermyconsulting, true);
		ListView list = Jobs.filled(mine, R.id.myconsultinglistview);
		// The newest consultation comes first.
		assertEquals(2, list.getAdapter().getCount());
		View latest = Jobs.row(list, 0);
		assertEquals("李秀英", Jobs.text(latest, R.id.myconsultingtitle));
		assertEquals("眼压复查结果已出，请下周来院。", Jobs.text(latest, R.id.myconsultingcontent));
		assertEquals("2025-04-20 15:30:00", Jobs.text(latest, R.id.BeginTimeText));
		assertEquals("王建国", Jobs.text(Jobs.row(list, 1), R.id.myconsultingtitle));
		latest.performClick();

		// Reopening the newest consultation targets doctor 2.
		assertEquals("doctor2", target(chat(mine)));
	}
}
