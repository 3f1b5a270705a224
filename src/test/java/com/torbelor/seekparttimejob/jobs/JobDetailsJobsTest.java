package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.api;
import static com.torbelor.seekparttimejob.AppDriver.eventually;
import static com.torbelor.seekparttimejob.AppDriver.register;
import static com.torbelor.seekparttimejob.AppDriver.text;
import static com.torbelor.seekparttimejob.jobs.MainScreenJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.company.ui.CompanyDetailAC;
import com.torbelor.seekparttimejob.main.model.PToCComment;
import com.torbelor.seekparttimejob.main.ui.ActiveAC;
import com.torbelor.seekparttimejob.main.ui.CommentAC;
import com.torbelor.seekparttimejob.main.ui.ContactMenListAC;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.PushWebViewAC;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewJsBridge;
import com.torbelor.seekparttimejob.main.ui.WriteCommentAC;
import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.personalcenter.ui.PersonalCenterMainAC;
import com.torbelor.seekparttimejob.set.ui.ReportAC;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.Collections;

import backend.BackendServer;

/**
 * Job details, comments, activities and the web pages, run from the app's screens against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailsJobsTest {

	private AppDriver driver;

	@Before
	public void freshBackend() throws Exception {
		// the stand-in keeps its state for the whole JVM: start it anew from the seed for each test
		BackendServer.stop();
		driver = new AppDriver();
	}

	/** From the home list to a job's details; collect, uncollect, apply, call, map, report, company. */
	@Test
	public void jobDetails() throws Exception {
		completeProfile();
		// Tab 0 is a category whose list holds only this job; openHomeJob asserts the list shows
		// exactly this title.
		Activity det = openHomeJob(driver.startLoggedIn(), 0, "超市饮料促销员");
		assertTrue(text(det, R.id.ac_jd_info_contanct_way_tv).startsWith("王经理"));

		AppDriver.click(det, R.id.ac_jd_collect_tv);
		eventually("已收藏", () -> text(det, R.id.ac_jd_collect_tv));
		assertEquals("1", api(det, "getCollectParttime").getString("count"));
		AppDriver.click(det, R.id.ac_jd_collect_tv);
		eventually("收藏", () -> text(det, R.id.ac_jd_collect_tv));
		assertEquals("0", api(det, "getCollectParttime").getString("count"));

		AppDriver.click(det, R.id.ac_jd_apply_tv);
		// Applying opens a confirm dialog first; the request goes out only after its confirm
		// button is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		eventually("已报名", () -> text(det, R.id.ac_jd_apply_tv));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, api(det, "getDynamicDetails", "companyId", "101").getJSONObject("details").getInt("isapply"));

		AppDriver.click(det, R.id.ac_jd_info_contact_way_call_iv);
		// These taps start screens that are not followed; each getNextStartedActivity pops the
		// intent of the tap just before it, so the checks must keep this order.
		Intent call = shadowOf(det).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02988880001", call.getDataString());
		AppDriver.click(det, R.id.ac_jd_info_workplace_location_iv);
		Intent map = shadowOf(det).getNextStartedActivity();
		assertEquals(SimpleWebViewAC.class.getName(), map.getComponent().getClassName());
		assertEquals(5, map.getIntExtra("type", 0));
		AppDriver.click(det, R.id.common_head_right_iv);
		Intent report = shadowOf(det).getNextStartedActivity();
		assertEquals(ReportAC.class.getName(), report.getComponent().getClassName());
		assertEquals("101", report.getStringExtra("jobId"));
		AppDriver.click(det, R.id.ac_jd_info_1_floor_rl);
		Intent company = shadowOf(det).getNextStartedActivity();
		assertEquals(CompanyDetailAC.class.getName(), company.getComponent().getClassName());
		assertEquals("c1", company.getStringExtra("companyId"));
	}

	/** Job details from a push (job id only): the details come by id; six applicants open the contacted people list. */
	@Test
	public void pushedJobAndContactedPeople() throws Exception {
		for (int i = 2; i <= 7; i++) {
			String phone = "1380000000" + i;
			register(phone, "123456");
			// The login reply carries the openid that addApplyJob needs; no app token is involved.
			String openId = api("login", null, new JSONObject().put("account", phone).put("password", "123456")).getJSONObject("userInfo").getString("openid");
			api("addApplyJob", null, new JSONObject().put("openId", openId).put("companyId", "104"));
		}
		// The normal launcher path runs first, then the details screen is launched as a push would
		// launch it: with from 11 and only a job id.
		driver.start();
		Intent push = new Intent(RuntimeEnvironment.getApplication(), JobDetailsAC.class);
		push.putExtra("from", 11);
		push.putExtra("jobId", "104");
		Activity det = driver.launch(push);
		// Without a data map the title appears only after the details are fetched by id, so it is
		// polled.
		eventually("初中数学家教", () -> text(det, R.id.ac_jd_info_advertisetitle_tv));

		// find returns null until a TextView reading exactly 6 is present, which lets eventually
		// poll for the count.
		eventually(true, () -> find(det.findViewById(R.id.ac_jd_info_contacted_container_ll), "6") != null);
		find(det.findViewById(R.id.ac_jd_info_contacted_container_ll), "6").performClick();
		Activity men = driver.followNext();
		assertTrue(men instanceof ContactMenListAC);
		// a rotation recreates the list with the same people
		men = driver.controllerOf(men).recreate().get();
		ListView list = men.findViewById(R.id.ac_cml_ltv);
		// Read from the recreated instance, so six rows here show that the people survived the
		// rebuild.
		assertEquals(6, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent resume = shadowOf(men).getNextStartedActivity();
		assertEquals(PersonalCenterMainAC.class.getName(), resume.getComponent().getClassName());
		assertFalse(resume.getStringExtra("userOpenId").isEmpty());
	}

	/** Writes a comment on an applied job; it shows on the details and in the comment list. */
	@Test
	public void comments() throws Exception {
		Activity det = openHomeJob(driver.startLoggedIn(), 2, "周末餐厅服务员"); // the seeded user applied to it
		// Allowed only because the seeded user already applied to this job; for an unapplied job
		// the tap just toasts, as applyAndCommentRules shows.
		AppDriver.click(det, R.id.ac_jd_write_comment_tv);
		Activity write = driver.followNext();
		assertTrue(write instanceof WriteCommentAC);
		// Star 4 is checked later against the stored record's starts field.
		AppDriver.click(write, R.id.ac_wc_star_level_4_iv);
		((EditText) write.findViewById(R.id.ac_wc_edit_et)).setText("老板很好");
		AppDriver.click(write, R.id.common_head_right_tv);
		eventually(true, write::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// The result is handed back by hand, as the system would on return; the following check
		// relies on the details screen refreshing its latest comment after receiving it.
		shadowOf(det).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), null);
		eventually("老板很好", () -> text(det, R.id.ac_jd_comment_1_msg_tv));
		// Position 0 of the stored list is read as the new comment.
		JSONObject stored = api(det, "getUserCommentsV3", "parttimeId", "103").getJSONArray("list").getJSONObject(0);
		assertEquals(4, stored.getInt("starts"));

		AppDriver.click(det, R.id.ac_jd_go_to_comments_tv);
		Activity comments = driver.followNext();
		assertTrue(comments instanceof CommentAC);
		ListView list = comments.findViewById(R.id.ac_ct_comment_ptrltv);
		// Reads position 1 only once the count exceeds 2, returning null meanwhile so that
		// eventually keeps polling.
		eventually("老板很好", () -> list.getAdapter().getCount() > 2 ? ((PToCComment) list.getAdapter().getItem(1)).getMessage() : null);
	}

	/** The activity list opens an activity page; a pushed activity is fetched by id and shown. */
	@Test
	public void activities() throws Exception {
		// Runs without logging in.
		Activity main = driver.start();
		AppDriver.click(main, R.id.fm_mp_head_right_iv);
		Activity active = driver.followNext();
		assertTrue(active instanceof ActiveAC);
		ListView list = active.findViewById(R.id.ac_act_ltv);
		eventually("签到赢积分", () -> list.getAdapter().getCount() > 2 ? ((Active) list.getAdapter().getItem(1)).getTitle() : null);
		// Passes the row's view together with position and id 1, as a real tap on that row would.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Activity page = driver.followNext();
		assertTrue(page instanceof SimpleWebViewAC);
		assertEquals("签到赢积分", text(page, R.id.common_head_title_tv));
		// Only the prefix is compared because the user's openid follows in the query.
		assertTrue(loaded(page).startsWith("http://points.example/phone/jfdh.jsp?openid="));

		Intent push = new Intent(RuntimeEnvironment.getApplication(), PushWebViewAC.class);
		push.putExtra("from", 13);
		// A pushed activity carries from 13 and only an activeId; the title and page come after
		// the activity is fetched by that id.
		push.putExtra("activeId", "202");
		Activity pushed = driver.launch(push);
		eventually("邀请好友", () -> text(pushed, R.id.common_head_title_tv));
		assertTrue(loaded(pushed).startsWith("http://service.example/phone/rank.html?openid="));
	}

	/** An activity whose page is not online yet (no url) says so and opens no page. */
	@Test
	public void activityNotOnlineYet() throws Exception {
		JSONObject seed = AppDriver.seed();
		seed.getJSONArray("activities").getJSONObject(0).put("url", "");
		AppDriver.useSeed(seed);
		try {
			driver = new AppDriver();
			Activity main = driver.start();
			AppDriver.click(main, R.id.fm_mp_head_right_iv);
			Activity active = driver.followNext();
			ListView list = active.findViewById(R.id.ac_act_ltv);
			eventually("签到赢积分", () -> list.getAdapter().getCount() > 2 ? ((Active) list.getAdapter().getItem(1)).getTitle() : null);
			// The row at position 1 is the activity whose url was blanked, so the tap should only
			// toast.
			list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
			assertEquals(active.getString(R.string.toast_activity_is_not_online_yet_please_wait), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(active).getNextStartedActivity());
		} finally {
			// Puts back the shipped seed even if an assertion failed, so later tests start from
			// it.
			AppDriver.restoreSeed();
		}
	}

	/** A page type shows its title and page; the points shop toggles; the page's JS bridge calls. */
	@Test
	public void webPages() throws Exception {
		// web launches SimpleWebViewAC directly with a type and url, so each page type is checked
		// without the screens that open it.
		driver.startLoggedIn();
		Activity page = web(8, "http://service.example/phone/jfdh.jsp");
		assertEquals(page.getString(R.string.useful_point_shop), text(page, R.id.common_head_title_tv));
		assertEquals("http://service.example/phone/jfdh.jsp", loaded(page));
		// For type 8 the right header text switches from the shop to the user's points page,
		// changing both the title and the loaded URL.
		AppDriver.click(page, R.id.common_head_right_tv);
		assertEquals("我的积分", text(page, R.id.common_head_title_tv));
		assertTrue(loaded(page).startsWith("http://points.example/phone/myjifen.html?openid="));
		// Type 9 is checked only by the result code it has set once launched.
		assertEquals(156, shadowOf(web(9, "http://service.example/phone/sign.html")).getResultCode());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewAC.class);
		intent.putExtra("type", 12);
		intent.putExtra("url", "http://service.example/phone/rank.html");
		intent.putExtra("shareUrl", "http://service.example/phone/rank.html");
		intent.putExtra("title", "邀请好友");
		page = driver.launch(intent);
		// Gets the object registered under jsOnAndroid from the WebView shadow and calls it as the
		// page's script would.
		SimpleWebViewJsBridge bridge = (SimpleWebViewJsBridge) shadowOf((WebView) page.findViewById(R.id.ac_swv_content_wv))
				.getJavascriptInterface("jsOnAndroid");
		bridge.callOnAndroid("02988880003");
		// Lets any work the call posted to the main looper run before the started intent is read.
		AppDriver.settle();
		assertEquals("tel:02988880003", shadowOf(page).getNextStartedActivity().getDataString());
	}

	/** Rules for applying and commenting: comment only after applying, and once; apply only once. */
	@Test
	public void applyAndCommentRules() throws Exception {
		completeProfile();
		Activity main = driver.startLoggedIn();
		Activity first = openHomeJob(main, 0, "超市饮料促销员");
		AppDriver.click(first, R.id.ac_jd_write_comment_tv);
		// Before applying, the comment tap only toasts and starts no write screen.
		assertEquals("报名该职位后才能评论", ShadowToast.getTextOfLatestToast());
		AppDriver.click(first, R.id.ac_jd_apply_tv);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		eventually("已报名", () -> text(first, R.id.ac_jd_apply_tv));
		first.onBackPressed();
		Activity det = openHomeJob(main, 0, "超市饮料促销员"); // applied before: the stand-in's state shows here
		eventually("已报名", () -> text(det, R.id.ac_jd_apply_tv));
		// Applying twice is blocked because the applied job's button no longer reacts to taps.
		assertFalse(det.findViewById(R.id.ac_jd_apply_tv).isClickable());

		AppDriver.click(det, R.id.ac_jd_write_comment_tv);
		Activity write = driver.followNext();
		((EditText) write.findViewById(R.id.ac_wc_edit_et)).setText("准时发工资");
		AppDriver.click(write, R.id.common_head_right_tv);
		eventually(true, write::isFinishing);
		// The result is delivered and settled so that the details screen knows about the comment
		// before the second tap.
		shadowOf(det).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), null);
		AppDriver.settle();
		AppDriver.click(det, R.id.ac_jd_write_comment_tv);
		assertEquals("您已评论过该职位", ShadowToast.getTextOfLatestToast());
		// The refused second try leaves exactly one stored comment for job 101.
		assertEquals("1", api(det, "getUserCommentsV3", "parttimeId", "101").getString("count"));
	}

	/** Applying needs a complete profile: the seeded user fills the rest of it (as the profile editor would send it). */
	private static void completeProfile() throws Exception {
		String openId = api("login", null, new JSONObject().put("account", "13800000001").put("password", "123456")).getJSONObject("userInfo").getString("openid");
		api("editorUserInfoV3", null, new JSONObject().put("openId", openId).put("myinterest", "促销").put("profession", "计算机").put("city", "雁塔区"));
	}

	/**
	 * Sets only the type and url extras; the type decides the title and behaviour that webPages
	 * checks.
	 */
	private Activity web(int type, String url) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewAC.class);
		intent.putExtra("type", type);
		intent.putExtra("url", url);
		return driver.launch(intent);
	}

	/**
	 * The URL last loaded into the page's WebView, as the shadow recorded it.
	 */
	private static String loaded(Activity page) {
		return shadowOf((WebView) page.findViewById(R.id.ac_swv_content_wv)).getLastLoadedUrl();
	}

	/** Taps the home tab's category tab at the index and its only job, the one titled; returns the shown details. */
	private Activity openHomeJob(Activity main, int tab, String title) throws Exception {
		// Tapping a category tab reloads the home list; eventually then waits until it shows
		// exactly the one title.
		ViewGroup tabs = main.findViewById(R.id.fm_mp_tab_type_container_ll);
		tabs.getChildAt(tab).performClick();
		ListView home = main.findViewById(R.id.fm_mp_ltv);
		eventually(Collections.singletonList(title), () -> titles(home));
		// The single job is tapped at adapter position 1.
		home.performItemClick(home.getAdapter().getView(1, null, home), 1, 1);
		Activity det = driver.followNext();
		assertTrue(det instanceof JobDetailsAC);
		// The title is polled because the details screen fills its fields after it is started.
		eventually(title, () -> text(det, R.id.ac_jd_info_advertisetitle_tv));
		return det;
	}

	/**
	 * Depth-first search of the view tree for the first TextView whose text equals the string
	 * exactly; returns null if none does. For example, searching the contacted container for 6
	 * finds the count label once the six applicants are shown.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
