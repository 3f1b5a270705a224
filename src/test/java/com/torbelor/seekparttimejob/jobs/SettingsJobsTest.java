package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.text;
import static com.torbelor.seekparttimejob.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.login.ui.LoginAC;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.net.ApiRequest;
import com.torbelor.seekparttimejob.net.NetworkClient;
import com.torbelor.seekparttimejob.set.ui.MyAdviceListAC;
import com.torbelor.seekparttimejob.set.ui.MyReportListAC;
import com.torbelor.seekparttimejob.set.ui.ReportAC;
import com.torbelor.seekparttimejob.set.ui.SetAC;
import com.torbelor.seekparttimejob.tool.Tools;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Settings, change password, feedback, reporting a job; each from the app's start, logged in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	private AppDriver driver;
	private Activity main;

	/** The next start loads the stand-in's seed afresh (password, radar, feedback and reports as seeded). */
	@After
	public void freshStandIn() {
		BackendServer.stop();
	}

	/** Logs in through the app and opens settings the way the app does: me tab -> settings row. */
	private SetAC openSettings() throws Exception {
		driver = new AppDriver();
		main = driver.startLoggedIn();
		AppDriver.click(main, R.id.ac_main_v2_tab_my_rl);
		AppDriver.click(main, R.id.fm_my_set_rl);
		return (SetAC) driver.followNext();
	}

	/** Taps a view with a finger (down, up), for views that act on touch rather than click. */
	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		AppDriver.settle();
	}

	private static android.content.SharedPreferences prefs(Activity a) {
		return a.getSharedPreferences("sxit_seek_part_time_job_sharedPreferences", android.content.Context.MODE_PRIVATE);
	}

	/** The list's first row as drawn on screen (below the list's header). */
	private static View firstRow(Activity a, int listId) {
		ListView list = a.findViewById(listId);
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** The header bar's right text (the list entries of the feedback and report screens). */
	private static void tapHeaderRightText(Activity a) {
		AppDriver.click(a, R.id.common_head_right_tv);
	}

	/** Asks the stand-in, with the app's own request classes, for what it keeps for the logged-in user. */
	private JSONObject ask(String method) throws Exception {
		JSONObject req = ApiRequest.create(method);
		req.put("token", Tools.getCurrentUserToken(prefs(driver.current())));
		req.put("message", new JSONObject().put("openId", Tools.getCurrentUserOpenId(prefs(driver.current()))));
		return new JSONObject(NetworkClient.post(RuntimeEnvironment.getApplication(), req.toString()));
	}

	private JSONObject storedUser() throws Exception {
		return ask("getUserInfoV3").getJSONObject("userInfo");
	}

	@Test
	public void settingsRadarShareCacheVersionPagesAndLogout() throws Exception {
		SetAC set = openSettings();
		// radar: the switch is sent (editorUserInfoV3), stored by the stand-in and kept locally, and handed back to the me tab
		String before = storedUser().getString("isfree");
		tap(set.findViewById(R.id.ac_set_radar_sv));
		String after = storedUser().getString("isfree");
		assertFalse(before.equals(after));
		UserInfo local = ((GlobalApp) RuntimeEnvironment.getApplication()).getDb()
				.findAllByWhere(UserInfo.class, "openId = '" + Tools.getCurrentUserOpenId(prefs(set)) + "'").get(0);
		assertEquals(after, local.getIsFree());
		assertEquals(159, shadowOf(set).getResultCode());
		assertEquals(after, shadowOf(set).getResultIntent().getStringExtra("isFree"));
		// back on the me tab, settings opens again
		set.finish();
		shadowOf(main).receiveResult(set.getIntent(), 159, shadowOf(set).getResultIntent());
		AppDriver.click(main, R.id.fm_my_set_rl);
		set = (SetAC) driver.followNext();
		// share: the stand-in's share reports success, which the app sends on (shareSuccessV3); its handler only logs
		AppDriver.click(set, R.id.ac_set_sa_rl);
		assertTrue(ShadowLog.getLogsForTag("wk").stream().anyMatch(l -> l.msg.startsWith("分享成功 提交蜜蜂服务器成功")));
		// clear image cache after confirming: the pictures loaded so far are gone
		AppDriver.click(set, R.id.ac_set_cc_rl);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(set.getString(R.string.toast_clear_pic_cache_succ), ShadowToast.getTextOfLatestToast());
		assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
		assertEquals(0, ImageLoader.getInstance().getDiskCache().getDirectory().list().length);
		// version: checked at start (TokenCheckTask), the row then tells this is the newest version
		assertTrue(set.findViewById(R.id.ac_set_vu_rl).isClickable());
		AppDriver.click(set, R.id.ac_set_vu_rl);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(set.getString(R.string.now_is_newest_version),
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content));
		ShadowDialog.getLatestDialog().dismiss();
		// the FAQ, operation help and about rows each open the page they name
		for (int row : new int[] { R.id.ac_set_cq_rl, R.id.ac_set_oh_rl, R.id.ac_set_am_rl }) {
			AppDriver.click(set, row);
			Activity web = driver.followNext();
			assertTrue(web instanceof SimpleWebViewAC);
			assertEquals(((TextView) ((ViewGroup) set.findViewById(row)).getChildAt(0)).getText().toString(),
					text(web, R.id.common_head_title_tv));
			assertNotNull(shadowOf((WebView) web.findViewById(R.id.ac_swv_content_wv)).getLastLoadedUrl());
			web.finish();
		}
		// log out: chat logged out, visitor again, the login screen in front
		assertTrue(EMChatManager.getInstance().isConnected());
		AppDriver.click(set, R.id.ac_set_login_out_btn);
		assertTrue(driver.followNext() instanceof LoginAC);
		assertTrue(set.isFinishing() && main.isFinishing());
		assertTrue(Tools.isVisitor(prefs(set)));
		assertEquals("", Tools.getCurrentUserToken(prefs(set)));
		assertFalse(EMChatManager.getInstance().isConnected());
	}

	/** Settings -> change password, then log out: the old password fails at login and the new one logs in. */
	@Test
	public void changePassword() throws Exception {
		SetAC set = openSettings();
		AppDriver.click(set, R.id.ac_set_mp_rl);
		Activity modify = driver.followNext();
		type(modify, R.id.ac_mp_old_pwd_et, "123456");
		type(modify, R.id.ac_mp_new_pwd_et, "654321");
		type(modify, R.id.ac_mp_sure_new_pwd_et, "654321");
		AppDriver.click(modify, R.id.ac_mp_sure_modify_btn);
		assertTrue(modify.isFinishing());
		assertEquals("654321", Tools.getPwd(prefs(modify)));
		AppDriver.click(set, R.id.ac_set_login_out_btn);
		Activity login = driver.followNext();
		AppDriver.logIn(login, "13800000001", "123456");
		assertNull(driver.followNext());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		AppDriver.logIn(login, "13800000001", "654321");
		assertTrue(driver.followAll() instanceof MainV2AC);
	}

	/** Password rules: new passwords that differ are refused before sending; a refused old password clears the fields. */
	@Test
	public void changePasswordRefused() throws Exception {
		SetAC set = openSettings();
		AppDriver.click(set, R.id.ac_set_mp_rl);
		Activity modify = driver.followNext();
		type(modify, R.id.ac_mp_old_pwd_et, "123456");
		type(modify, R.id.ac_mp_new_pwd_et, "654321");
		type(modify, R.id.ac_mp_sure_new_pwd_et, "654322");
		AppDriver.click(modify, R.id.ac_mp_sure_modify_btn);
		assertEquals(modify.getString(R.string.toast_twice_new_pwd_not_same), ShadowToast.getTextOfLatestToast());
		assertEquals("123456", text(modify, R.id.ac_mp_old_pwd_et));
		type(modify, R.id.ac_mp_old_pwd_et, "000000");
		type(modify, R.id.ac_mp_sure_new_pwd_et, "654321");
		AppDriver.click(modify, R.id.ac_mp_sure_modify_btn);
		assertFalse(modify.isFinishing());
		assertEquals("", text(modify, R.id.ac_mp_old_pwd_et));
		// neither try changed the password: after logging out, the old one still logs in
		AppDriver.click(modify, R.id.common_head_left_iv);
		AppDriver.click(set, R.id.ac_set_login_out_btn);
		Activity login = driver.followNext();
		AppDriver.logIn(login, "13800000001", "123456");
		assertTrue(driver.followAll() instanceof MainV2AC);
	}

	/** Settings -> feedback: sent (addFeedback), then listed with the stand-in's reply fields (getFeedbackReply). */
	@Test
	public void feedbackAndFeedbackList() throws Exception {
		SetAC set = openSettings();
		AppDriver.click(set, R.id.ac_set_fb_rl);
		Activity advice = driver.followNext();
		String note = "页面加载慢 " + System.nanoTime();
		type(advice, R.id.ac_av_edit_et, note);
		AppDriver.click(advice, R.id.advice_submit_bt);
		assertEquals(advice.getString(R.string.send_suc), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(advice, R.id.ac_av_edit_et));
		tapHeaderRightText(advice);
		Activity list = driver.followNext();
		assertTrue(list instanceof MyAdviceListAC);
		assertEquals(note, text(firstRow(list, R.id.report_list_lv), R.id.advice_my_msg));
	}

	/** Opens a job from the home list and taps the report icon, as a user would. */
	private Activity openReport() throws Exception {
		AppDriver.click(main, R.id.ac_main_v2_tab_main_page_tv);
		ListView jobs = main.findViewById(R.id.fm_mp_ltv);
		jobs.performItemClick(null, jobs.getHeaderViewsCount(), 0);
		AppDriver.settle();
		Activity details = driver.followNext();
		assertTrue(details instanceof JobDetailsAC);
		AppDriver.click(details, R.id.common_head_right_iv);
		Activity report = driver.followNext();
		assertTrue(report instanceof ReportAC);
		return report;
	}

	/** Job details -> report: the types ticked and the text are sent (complaintParttime) and listed (getComplaintReply). */
	@Test
	public void reportJobAndReportList() throws Exception {
		driver = new AppDriver();
		main = driver.startLoggedIn();
		Activity report = openReport();
		assertNotNull(report.getIntent().getStringExtra("jobId"));
		assertNotNull(report.getIntent().getStringExtra("companyName"));
		AppDriver.click(report, R.id.report_type_1);
		AppDriver.click(report, R.id.report_type_3);
		String note = "要求先交押金 " + System.nanoTime();
		type(report, R.id.ac_av_edit_et, note);
		AppDriver.click(report, R.id.report_submit_bt);
		assertEquals(report.getString(R.string.send_suc), ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());
		JSONObject stored = ask("getComplaintReply").getJSONArray("list").getJSONObject(0);
		assertEquals("13800000001", stored.getString("phone"));
		assertEquals(report.getIntent().getStringExtra("companyName"), stored.getString("parttimeCompanyname"));
		AppDriver.click(driver.current(), R.id.common_head_right_iv);
		tapHeaderRightText(driver.followNext());
		Activity list = driver.followNext();
		assertTrue(list instanceof MyReportListAC);
		View row = firstRow(list, R.id.report_list_lv);
		assertEquals(note, text(row, R.id.report_my_msg));
		assertEquals("信息不实", text(row, R.id.report_type_1));
		assertEquals("工资问题", text(row, R.id.report_type_2));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.report_type_3).getVisibility());
	}

	/** Input rules: an empty feedback is not sent; a report with no text is not sent, one with no type is sent and listed without a type. */
	@Test
	public void emptyFeedbackAndReportWithoutType() throws Exception {
		SetAC set = openSettings();
		AppDriver.click(set, R.id.ac_set_fb_rl);
		Activity advice = driver.followNext();
		AppDriver.click(advice, R.id.advice_submit_bt);
		assertEquals(advice.getString(R.string.toast_input_advice), ShadowToast.getTextOfLatestToast());
		advice.finish();
		set.finish();
		AppDriver.settle();
		Activity report = openReport();
		AppDriver.click(report, R.id.report_type_2);
		AppDriver.click(report, R.id.report_submit_bt);
		assertEquals(report.getString(R.string.toast_input_report), ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());
		AppDriver.click(report, R.id.report_type_2);
		String note = "无类型 " + System.nanoTime();
		type(report, R.id.ac_av_edit_et, note);
		AppDriver.click(report, R.id.report_submit_bt);
		assertTrue(report.isFinishing());
		AppDriver.click(driver.current(), R.id.common_head_right_iv);
		tapHeaderRightText(driver.followNext());
		View row = firstRow(driver.followNext(), R.id.report_list_lv);
		assertEquals(note, text(row, R.id.report_my_msg));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.report_type_1).getVisibility());
	}
}
