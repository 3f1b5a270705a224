package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.api;
import static com.torbelor.seekparttimejob.AppDriver.await;
import static com.torbelor.seekparttimejob.AppDriver.newPhone;
import static com.torbelor.seekparttimejob.AppDriver.next;
import static com.torbelor.seekparttimejob.AppDriver.prefs;
import static com.torbelor.seekparttimejob.AppDriver.register;
import static com.torbelor.seekparttimejob.AppDriver.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.login.ui.ChooseInterestWorksAC;
import com.torbelor.seekparttimejob.login.ui.ChooseSkillsAC;
import com.torbelor.seekparttimejob.login.ui.LeadAC;
import com.torbelor.seekparttimejob.login.ui.LoginAC;
import com.torbelor.seekparttimejob.login.ui.RegisterAC;
import com.torbelor.seekparttimejob.login.ui.RetrievePwdAC;
import com.torbelor.seekparttimejob.login.ui.SelectSchoolInfoAC;
import com.torbelor.seekparttimejob.login.ui.StartupAC;
import com.torbelor.seekparttimejob.login.ui.WriteBaseDatasAC;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.set.ui.SetAC;
import com.torbelor.seekparttimejob.tool.AppVersionUpDateUtils;
import com.torbelor.seekparttimejob.tool.InstallApkActivity;
import com.torbelor.seekparttimejob.tool.NotificationHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Start, register, log in / visitor, retrieve password, version check and update. */
@RunWith(RobolectricTestRunner.class)
public class StartAccountJobsTest {

	@Test
	public void startFirstRunThenAdAndAutoLoginOnLaterRun() throws Exception {
		AppDriver driver = new AppDriver();
		// startLoggedIn runs the first launch itself, so the first-run flag must already be stored
		// as false; the default of true makes a missing key fail the check.
		assertTrue(driver.startLoggedIn() instanceof MainV2AC);
		assertFalse(prefs().getBoolean("is_the_first_enter_the_app", true));
		// the second launch: the ad from getAnnouncements, then skip
		Activity splash = driver.launch(StartupAC.class);
		View skip = splash.findViewById(R.id.ac_sp_jump_ad_tv);
		// await stops polling once the condition holds or its wait runs out, so the assertion
		// below is what fails if the skip button never shows.
		await(() -> skip.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, skip.getVisibility());
		AppDriver.click(splash, R.id.ac_sp_jump_ad_tv);
		Activity main = next(driver);
		assertTrue(main instanceof MainV2AC);
		// The "from" extra of "autoLogin" shows that the splash screen logged in with the saved
		// account and did not show the login screen.
		assertEquals("autoLogin", main.getIntent().getStringExtra("from"));
		assertTrue(prefs().getBoolean("last_login_suc_with_account", false));
	}

	@Test
	public void registerFromIntroToMainLoggedIn() throws Exception {
		AppDriver driver = new AppDriver();
		driver.launch(StartupAC.class);
		Activity lead = next(driver);
		assertTrue(lead instanceof LeadAC);
		AppDriver.click(lead, R.id.ac_lead_regiest_iv);
		// A fresh number from newPhone, so this run registers a number not seen before.
		String phone = newPhone();
		fillRegister((RegisterAC) next(driver), phone);
		WriteBaseDatasAC form = (WriteBaseDatasAC) next(driver);
		type(form, R.id.ac_wbd_name_et, "李明");
		pick(driver, form, R.id.ac_wbd_sex_rl, 0);
		AppDriver.click(form, R.id.ac_wbd_birthday_rl);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so (2000, 2, 5) is 5 March 2000, which the stored
		// birthday later reads back as "2000-03-05".
		date.updateDate(2000, 2, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pick(driver, form, R.id.ac_wbd_career_rl, 0); // 学生
		pick(driver, form, R.id.ac_wbd_school_rl, 0);
		pick(driver, form, R.id.ac_wbd_education_background_rl, 0);
		AppDriver.click(form, R.id.ac_wbd_jump_btn);
		Activity skills = next(driver);
		assertTrue(skills instanceof ChooseSkillsAC);
		choose(skills);
		Activity interests = next(driver);
		assertTrue(interests instanceof ChooseInterestWorksAC);
		choose(interests);
		assertTrue(next(driver) instanceof MainV2AC);
		assertEquals(phone, prefs().getString("last_login_suc_account", ""));
		// the profile went through modifyUserInfoV2 and came back with the login's userInfo
		UserInfo user = userRow();
		assertEquals("李明", user.getName());
		// The stored birthday is formatted back to a date string to check the picker's month
		// offset: month 2 in the picker gives "03" here.
		assertEquals("2000-03-05", new SimpleDateFormat("yyyy-MM-dd").format(user.getBirthday()));
		assertFalse(user.getSchoolName().isEmpty());
		assertFalse(user.getSkills().isEmpty());
	}

	@Test
	public void loginSavesUserAndVisitorEntersAsVisitor() throws Exception {
		AppDriver driver = new AppDriver();
		assertTrue(driver.startLoggedIn() instanceof MainV2AC);
		// the visitor's main screen, under LoginAC, closed: the logged-in one is the only one left
		assertEquals(1, driver.screens.stream().filter(c -> c.get() instanceof MainV2AC && !c.get().isDestroyed()).count());
		SharedPreferences p = prefs();
		// A default of true here, like false below, makes a missing key fail, so the stored value
		// itself is checked.
		assertFalse(p.getBoolean("is_visitor_login", true));
		assertEquals("13800000001", p.getString("last_login_suc_account", ""));
		assertFalse(p.getString("last_login_suc_token", "").isEmpty());
		assertEquals("张同学", userRow().getName());
		Activity login = driver.launch(LoginAC.class);
		AppDriver.click(login, R.id.ac_lg_login_with_visitor_tv);
		assertTrue(next(driver) instanceof MainV2AC);
		assertTrue(prefs().getBoolean("is_visitor_login", false));
		// The default "x" makes a missing key fail the check; only an openId stored as empty, as
		// visitor entry leaves it, passes.
		assertEquals("", prefs().getString("last_login_user_open_id", "x"));
	}

	@Test
	public void retrievePasswordThenLogsInWithTheNewOne() throws Exception {
		AppDriver driver = new AppDriver();
		String phone = register(newPhone(), "old123");
		Activity login = driver.launch(LoginAC.class);
		AppDriver.click(login, R.id.ac_lg_retrieve_pwd_tv);
		RetrievePwdAC retrieve = (RetrievePwdAC) next(driver);
		type(retrieve, R.id.ac_rp_input_1_et, phone);
		AppDriver.click(retrieve, R.id.ac_rp_next_step_btn);
		toast("验证码已发送");
		type(retrieve, R.id.ac_rp_input_1_et, BackendServer.verifyCode(phone));
		AppDriver.click(retrieve, R.id.ac_rp_next_step_btn);
		toast("验证成功");
		type(retrieve, R.id.ac_rp_input_1_et, "new456");
		type(retrieve, R.id.ac_rp_input_2_et, "new456");
		AppDriver.click(retrieve, R.id.ac_rp_next_step_btn);
		assertTrue(next(driver) instanceof MainV2AC);
		assertEquals(phone, prefs().getString("last_login_suc_account", ""));
		// The old password, asked of the login API directly, must now get "fail"; together with
		// the login above, this shows the password really changed.
		assertEquals("fail", api("login", "", new JSONObject().put("account", phone).put("password", "old123")).getString("stats"));
	}

	@Test
	public void versionCheckOffersUpdateThenDownloadsAndInstalls() throws Exception {
		// A copy of the seed with version 12 and its content text; restoreSeed in the finally
		// block puts the original back even when an assertion fails.
		JSONObject seed = AppDriver.seed();
		seed.getJSONObject("version").put("version", 12).put("content", "新版本");
		AppDriver.useSeed(seed);
		try {
			// Storage is reported as mounted before the app starts, because the update is
			// downloaded into a file that the install screen reads from apkPath.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AppDriver driver = new AppDriver();
			Activity main = driver.startLoggedIn();
			// MainV2AC's silent check offers the update
			await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
			Dialog update = ShadowDialog.getLatestDialog();
			assertEquals("新版本", ((TextView) update.findViewById(R.id.dialog_content)).getText().toString());
			update.findViewById(R.id.dialog_confirm).performClick();
			AppDriver.settle();
			Activity install = next(driver);
			assertTrue(install instanceof InstallApkActivity);
			File apk = new File(install.getIntent().getStringExtra("apkPath"));
			assertTrue(apk.length() > 0);
			// The application's next started intent is the install request: it carries the APK
			// MIME type and points at the same file the install screen received.
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", view.getType());
			assertEquals(apk.getPath(), view.getData().getPath());
			// settings: the version row shows that a newer version exists
			AppDriver.click(main, R.id.ac_main_v2_tab_my_rl);
			AppDriver.click(main, R.id.fm_my_set_rl);
			SetAC set = (SetAC) next(driver);
			assertEquals(set.getString(R.string.have_new_version_to_update),
					((TextView) set.findViewById(R.id.ac_set_vu_cur_version_tv)).getText().toString());
		} finally {
			AppDriver.restoreSeed();
		}
	}

	/** An update served without a length (chunked) is downloaded whole before it is installed. */
	@Test
	public void updateServedWithoutLengthIsDownloadedWhole() throws Exception {
		byte[] apk = new byte[5000];
		Arrays.fill(apk, (byte) 7);
		// Port 0 lets the system pick a free port, and the address is read back below to build the
		// download URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// A length of 0 makes the JDK HttpServer send the body chunked, with no
			// Content-Length, which is the case this test covers.
			ex.sendResponseHeaders(200, 0);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			AppDriver driver = new AppDriver();
			Activity main = driver.start();
			AppVersionUpDateUtils.downloadApk(main, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
			Activity install = next(driver);
			assertTrue(install instanceof InstallApkActivity);
			// Comparing byte for byte shows that all 5000 bytes arrived; a download that trusted a
			// missing length could stop short.
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getIntent().getStringExtra("apkPath")).toPath()));
		} finally {
			server.stop(0);
		}
	}

	/** The download notice shows 34% as progress, like any other step; only a failed download shows the error. */
	@Test
	public void downloadNoticeTellsProgressFromFailure() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity main = new AppDriver().start();
		ShadowNotificationManager notices = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		// the first chunk, then the step at 34%, as DownloadApkTask reports them
		NotificationHandler progress = new NotificationHandler(main);
		progress.sendMessage(progress.obtainMessage(35, 1, 0));
		progress.sendMessage(progress.obtainMessage(36, 34, 0));
		AppDriver.settle();
		// While the step at 34% is shown, the ticker reads "downloading" and not the error text.
		assertEquals(main.getString(R.string.downloading), notices.getNotification(121).tickerText);
		// Masking keeps only the auto-cancel bit: 0 means the progress notice stays until it is
		// replaced.
		assertEquals(0, notices.getNotification(121).flags & Notification.FLAG_AUTO_CANCEL);

		// Opening and then closing a socket gives a local port with nothing listening, so the
		// download's connection fails.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		AppVersionUpDateUtils.downloadApk(main, "http://127.0.0.1:" + closed.getLocalPort() + "/app.apk");
		await(() -> main.getString(R.string.download_error).equals(notices.getNotification(121).tickerText));
		// Only the error notice sets auto-cancel, so tapping it dismisses it.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notices.getNotification(121).flags & Notification.FLAG_AUTO_CANCEL);
	}

	@Test
	public void accountErrors() throws Exception {
		AppDriver driver = new AppDriver();
		Activity login = driver.launch(LoginAC.class);
		// an empty field
		type(login, R.id.ac_lg_input_username_et, "13800000001");
		AppDriver.click(login, R.id.ac_lg_login_btn);
		assertEquals(login.getString(R.string.toast_input_pwd), ShadowToast.getTextOfLatestToast());
		// a wrong password
		type(login, R.id.ac_lg_input_pwd_et, "wrong1");
		AppDriver.click(login, R.id.ac_lg_login_btn);
		assertEquals("账号或密码错误", toast("账号或密码错误"));
		// A null from followNext shows that the failed login opened no screen.
		assertNull(driver.followNext());
		// no network: the stand-in is down
		BackendServer.stop();
		try {
			AppDriver.click(login, R.id.ac_lg_login_btn);
			assertEquals(login.getString(R.string.toast_net_is_not_active), toast(login.getString(R.string.toast_net_is_not_active)));
		} finally {
			BackendServer.start();
		}
		// After all three errors the login screen is still in front and not closing.
		assertTrue(login instanceof LoginAC && !login.isFinishing());
	}

	/** The latest toast, once it reads as expected (or the last one after the wait). */
	private static String toast(String expected) throws Exception {
		// The wait ends on a match or when it runs out; the latest toast is returned either way,
		// so the caller's assertEquals shows the text that actually appeared.
		await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the phone, asks for the code, types it and the password twice, and registers. */
	private static void fillRegister(RegisterAC register, String phone) throws Exception {
		type(register, R.id.ac_rt_phone_et, phone);
		// This tap starts the 60-second countdown that the settle below runs out.
		register.findViewById(R.id.ac_rt_get_verifycode_tv).performClick();
		AppDriver.settle(Duration.ofSeconds(5)); // runs out the 60 s countdown quickly
		assertEquals("验证码已发送", toast("验证码已发送"));
		type(register, R.id.ac_rt_verifycode_et, BackendServer.verifyCode(phone));
		type(register, R.id.ac_rt_pwd_et, "abc123");
		type(register, R.id.ac_rt_pwd_again_et, "abc123");
		AppDriver.click(register, R.id.ac_rt_regist_btn);
	}

	/** Opens a picker from the form's row, taps the item and hands its result back to the form. */
	private static void pick(AppDriver driver, Activity form, int row, int position) throws Exception {
		AppDriver.click(form, row);
		Activity picker = next(driver);
		// The school picker and the other pickers lay out their lists under different ids, so the
		// id is chosen by the picker's class.
		ListView list = (ListView) picker.findViewById(picker instanceof SelectSchoolInfoAC ? R.id.ac_esi_ltv : R.id.ac_ssi_ltv);
		// The picker's rows may fill in after it opens, so the test waits until the list holds the
		// row at the requested position.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(null, position, position);
		// Hands the picker's result code and intent back to the form, as the system would once the
		// picker finishes.
		shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		AppDriver.settle();
	}

	/** Taps the first item of the skills / interests grid and the header's "next". */
	private static void choose(Activity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.ac_csaiw_skills_gv);
		// The first cell's view, built from the adapter, is passed with position 0 so the grid's
		// item listener sees a real row.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The header's right text moves on to the next screen; at least one item was chosen first.
		AppDriver.click(activity, R.id.common_head_right_tv);
	}

	/** The app's stored row of the logged-in user. */
	private static UserInfo userRow() {
		List<UserInfo> rows = GlobalApp.getInstance().getDb().findAllByWhere(UserInfo.class,
				"openId = '" + prefs().getString("last_login_user_open_id", "") + "'");
		// Exactly one row must exist, so a duplicate saved for the same user fails here rather
		// than returning either one.
		assertEquals(1, rows.size());
		return rows.get(0);
	}
}
