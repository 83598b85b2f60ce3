/*
 * Signs a user in before each test, then drives the user-centre screens and checks what they show
 * and what Jobs.server records for user "1". userCentre and setUserCenter open ShouYe and follow
 * clicks to UserCenter and SetUserCenter. They return controllers so that a test can pause and
 * resume the parent while a child screen works. Saves finish asynchronously, so tests wait on
 * PublicData.userDataBean or server state before asserting.
 */
package com.example.xsjyk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Comman.PublicData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Model;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

	@Rule
	public final Jobs.Backend backend = new Jobs.Backend();

	@Before
	public void start() throws Exception {
		// This number is server user "1", named 张伟 with region 江苏省 南京市, as the assertions below
		// rely on.
		Jobs.signIn("13800138000");
	}

	@Test
	public void userCentreShowsTheUserAndOpensEachRow() throws Exception {
		UserCenter userCenter = userCentre().get();
		assertEquals("13800138000", Jobs.text(userCenter, R.id.usercenterphone));
		assertEquals("张伟", Jobs.text(userCenter, R.id.usercentername));

		// rows and screens are parallel arrays: the click on rows[i] must start screens[i], so an
		// entry added to one needs its partner in the other.
		int[] rows = { R.id.usercenterpic, R.id.usercentername, R.id.usercentermyeyesight, R.id.usercentermyhosdoc,
				R.id.usercentermyorder, R.id.usercentermyconsulting, R.id.usercentermymedicalrecord, R.id.usercenterset };
		Class<?>[] screens = { SetUserCenter.class, SetName.class, MyEyesight.class, MyHosDoc.class, MyOrder.class,
				MyConsulting.class, MyMedicalRecord.class, Set.class };
		for (int i = 0; i < rows.length; i++) {
			userCenter.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(userCenter).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void changeTheName() throws Exception {
		ActivityController<UserCenter> userCenter = userCentre();
		SetName setName = Jobs.started(userCenter.get(), R.id.usercentername, SetName.class).get();
		// Pausing UserCenter now and resuming it later checks that it shows the new name on resume
		// rather than the name it had at creation.
		userCenter.pause();
		assertEquals("张伟", Jobs.text(setName, R.id.setnameedit));
		Jobs.type(setName, R.id.setnameedit, "李明");
		setName.findViewById(R.id.setnamesave).performClick();
		// Waiting for SetName to finish gives the save time to reach the server and preferences
		// before they are read.
		Jobs.waitFor(setName::isFinishing);

		assertEquals("李明", Jobs.server.user("1").UserName);
		assertTrue(Jobs.prefs().getString("userdata", "").contains("李明"));
		userCenter.resume();
		assertEquals("李明", Jobs.text(userCenter.get(), R.id.usercentername));
	}

	@Test
	public void aNameMustBeChinese() throws Exception {
		SetName setName = Jobs.started(userCentre().get(), R.id.usercentername, SetName.class).get();
		Jobs.type(setName, R.id.setnameedit, "Li");
		setName.findViewById(R.id.setnamesave).performClick();
		assertEquals("名字仅支持汉字！", ShadowToast.getTextOfLatestToast());
		// A rejected name clears the field and leaves the screen open, and the server keeps the
		// old name.
		assertEquals("", Jobs.text(setName, R.id.setnameedit));
		assertFalse(setName.isFinishing());
		assertEquals("张伟", Jobs.server.user("1").UserName);
	}

	@Test
	public void changeSexAndAge() throws Exception {
		SetUserCenter set = setUserCenter().get();
		assertEquals("男", Jobs.text(set, R.id.setusercentersex));
		set.findViewById(R.id.setusercentersexLayout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.setusersexwoman).performClick();
		sheet.findViewById(R.id.setusersexok).performClick();
		Jobs.waitFor(() -> "女".equals(PublicData.userDataBean.getSexText()));
		// The server stores sex as a code: female is saved as "2", while the next test shows a
		// preselected male saved as "1".
		assertEquals("2", Jobs.server.user("1").Sex);
		assertEquals("女", Jobs.text(set, R.id.setusercentersex));

		set.findViewById(R.id.setusercenterageLayout).performClick();
		sheet = ShadowDialog.getLatestDialog();
		ListView years = (ListView) sheet.findViewById(R.id.setuseryearlistview);
		// getView builds the row at position 30 outside layout and clicks it; the checks below
		// rely on that position meaning age 30.
		years.getAdapter().getView(30, null, years).performClick();
		sheet.findViewById(R.id.setusercentersheetok).performClick();
		Jobs.waitFor(() -> "30".equals(PublicData.userDataBean.getAge()));
		assertEquals("30", Jobs.server.user("1").Age);
		assertEquals("30", Jobs.text(set, R.id.setusercenterage));
		assertTrue(Jobs.prefs().getString("userdata", "").contains("\"Age\":\"30\""));
	}

	@Test
	public void theSexSheetSavesTheTickedSexForAUserWithoutOne() throws Exception {
		// Signing in with a second number replaces the user from start(); this user has no sex
		// yet, so the sheet must preselect male and OK must save that choice.
		Jobs.signIn("13900139000");
		SetUserCenter set = setUserCenter().get();
		set.findViewById(R.id.setusercentersexLayout).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.findViewById(R.id.setusersexmanselect).isShown());
		sheet.findViewById(R.id.setusersexok).performClick();
		Jobs.waitFor(() -> "男".equals(PublicData.userDataBean.getSexText()));
		assertEquals("1", Jobs.server.userByMobile("13900139000").Sex);
	}

	@Test
	public void changeTheRegion() throws Exception {
		ActivityController<SetUserCenter> set = setUserCenter();
		assertEquals("江苏省 南京市", Jobs.text(set.get(), R.id.setusercenteraddress));
		Xzsh xzsh = Jobs.started(set.get(), R.id.setusercenteraddressLayout, Xzsh.class).get();
		set.pause();
		// pick waits for exactly 3 provinces and then 2 cities, and taps index 1 and then index 0,
		// which must yield 浙江省 杭州市.
		pick(xzsh, R.id.xzshListView, 3, 1);
		Xzdq xzdq = (Xzdq) Jobs.next(xzsh);
		pick(xzdq, R.id.xzdqListView, 2, 0);
		assertTrue(xzdq.isFinishing());

		set.resume();
		// Waits for PublicData.isSelectProviceBoolean to be false after the resume, then reads the
		// server, which must hold the picked region.
		Jobs.waitFor(() -> !PublicData.isSelectProviceBoolean);
		Model.User user = Jobs.server.user("1");
		assertEquals("浙江省 杭州市", user.Province + " " + user.City);
		assertEquals("浙江省 杭州市", Jobs.text(set.get(), R.id.setusercenteraddress));
	}

	@Test
	public void changeTheAvatarAndGetItBackOnTheNextLogin() throws Exception {
		// Storage is marked mounted before the screen opens, since the camera file and the saved
		// avatar both live under its directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetUserCenter set = setUserCenter().get();
		ShadowActivity shadow = shadowOf(set);
		File camera = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");

		Intent capture = chooseSource(set, R.id.setusercenterheadimgsheetcamera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(Uri.fromFile(camera), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// A RESULT_OK from the camera must start a crop whose data is the camera file.
		shadow.receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(camera), shadow.getNextStartedActivityForResult().intent.getData());

		Intent gallery = chooseSource(set, R.id.setusercenterheadimgsheetgallery);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());

		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The crop result carries its bitmap in the "data" extra; an 8x8 red bitmap is enough to
		// give a file and an upload to compare byte for byte.
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Jobs.waitFor(() -> Jobs.server.face("1") != null);
		File saved = new File(Environment.getExternalStorageDirectory(), "XSJYK/headimg.png");
		byte[] uploaded = Jobs.server.face("1");
		assertArrayEquals(Files.readAllBytes(saved.toPath()), uploaded);
		assertTrue(Jobs.server.user("1").HeadImgUrl.endsWith("/upload/headimg/1"));

		// Deleting the file and signing in again checks that login writes the same avatar bytes
		// back to that path.
		assertTrue(saved.delete());
		Jobs.signIn("13800138000");
		assertArrayEquals(uploaded, Files.readAllBytes(saved.toPath()));
	}

	private static ActivityController<UserCenter> userCentre() {
		return Jobs.started(Jobs.open(ShouYe.class), R.id.shouyeusercenter, UserCenter.class);
	}

	private static ActivityController<SetUserCenter> setUserCenter() {
		return Jobs.started(userCentre().get(), R.id.usercenterpic, SetUserCenter.class);
	}

	/** Waits for the server's rows and taps one. */
	private static void pick(Activity screen, int list, int rows, int row) throws Exception {
		ListView listView = (ListView) screen.findViewById(list);
		// Waiting for the exact count, not just an adapter, keeps the tap from landing before the
		// rows are in.
		Jobs.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == rows);
		Jobs.tap(listView, row);
	}

	private static Intent chooseSource(SetUserCenter set, int button) {
		set.findViewById(R.id.setusercenterheadimg).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Each source button must start an Activity for result; the intent is returned so the
		// caller can feed a result back through receiveResult.
		Intent intent = shadowOf(set).getNextStartedActivityForResult().intent;
		assertNotNull(intent);
		return intent;
	}
}
