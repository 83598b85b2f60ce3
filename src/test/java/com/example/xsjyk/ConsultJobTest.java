package com.example.xsjyk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Comman.PublicData;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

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
		Jobs.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		assertEquals("user" + PublicData.userDataBean.getId(), IYWLoginService.getLoginUserId());
		return Jobs.next(from);
	}

	private static String target(Activity chat) {
		return chat.getIntent().getStringExtra(StubChatActivity.EXTRA_TARGET);
	}

	@Test
	public void consultADoctorOfMyVisits() throws Exception {
		Activity zxys = Jobs.from("13800138000", R.id.shouyezxys, false);
		ListView doctors = Jobs.filled(zxys, R.id.zxyslistview);
		assertEquals(2, doctors.getAdapter().getCount());
		assertEquals(View.GONE, zxys.findViewById(R.id.zixunzhibanyishengLayout).getVisibility());
		View doctor = Jobs.row(doctors, 1);
		assertEquals("王建国", Jobs.text(doctor, R.id.zxysitemDoctorName));
		assertEquals("明视眼科南京医院", Jobs.text(doctor, R.id.zxysitemHosName));
		doctor.findViewById(R.id.zixunyishengitemadimg).performClick();
		assertEquals(Jobs.server.doctor("1").Introduce, Jobs.text(Jobs.next(zxys), R.id.ysxqIntroduce));
		doctor.findViewById(R.id.zixunyishengGo).performClick();

		Activity chat = chat(zxys);
		assertEquals("doctor1", target(chat));
		View screen = chat.getWindow().getDecorView();
		assertEquals("王建国", Jobs.text(screen, "title"));
		assertEquals(View.GONE, screen.findViewWithTag("voice").getVisibility());
		assertEquals(View.GONE, screen.findViewWithTag("face").getVisibility());
		assertEquals(View.VISIBLE, screen.findViewWithTag("replybar").getVisibility());
	}

	@Test
	public void withoutDoctorsConsultTheDutyDoctor() throws Exception {
		final Activity zxys = Jobs.from("13611112222", R.id.shouyezxys, false);
		Jobs.waitFor(() -> zxys.findViewById(R.id.zixunzhibanyishengLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, zxys.findViewById(R.id.zxyslistview).getVisibility());
		zxys.findViewById(R.id.zixunzhibanyishengButton).performClick();

		Activity chat = chat(zxys);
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
		assertEquals(View.GONE, doctors.getVisibility());
		assertEquals(1, hospitals.getAdapter().getCount());
		Jobs.row(hospitals, 0).performClick();
		Activity hospital = Jobs.next(mine);
		assertEquals(Yyxq.class, hospital.getClass());
		assertEquals("明视眼科南京医院简介", Jobs.text(hospital, R.id.yyxqtitle));
	}

	@Test
	public void myConsultationsReopenTheChat() throws Exception {
		Activity mine = Jobs.from("13800138000", R.id.usercentermyconsulting, true);
		ListView list = Jobs.filled(mine, R.id.myconsultinglistview);
		assertEquals(2, list.getAdapter().getCount());
		View latest = Jobs.row(list, 0);
		assertEquals("李秀英", Jobs.text(latest, R.id.myconsultingtitle));
		assertEquals("眼压复查结果已出，请下周来院。", Jobs.text(latest, R.id.myconsultingcontent));
		assertEquals("2025-04-20 15:30:00", Jobs.text(latest, R.id.BeginTimeText));
		assertEquals("王建国", Jobs.text(Jobs.row(list, 1), R.id.myconsultingtitle));
		latest.performClick();

		assertEquals("doctor2", target(chat(mine)));
	}
}
