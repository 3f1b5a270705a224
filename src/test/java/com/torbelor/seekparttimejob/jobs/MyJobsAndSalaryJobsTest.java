package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.company.ui.CompanyDetailAC;
import com.torbelor.seekparttimejob.main.ui.MainV2AC;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.my.ui.MyCommentAC;
import com.torbelor.seekparttimejob.my.ui.MyJobDetailsAC;
import com.torbelor.seekparttimejob.my.ui.MySalaryDetailsAC;
import com.torbelor.seekparttimejob.qrcode.ui.SignRecordJobAC;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The me tab's lists (collected jobs and companies, recommended jobs, my jobs, salary, comments, sign records). */
@RunWith(RobolectricTestRunner.class)
public class MyJobsAndSalaryJobsTest {

	private AppDriver driver;
	private Activity main;

	/** A fresh stand-in seeded with the default data plus: 101 applied (status 1), 104 through work and settlement with the company's comment, and 10 more jobs so that lists page. */
	@Before
	public void startLoggedInOnMeTab() throws Exception {
		JSONObject seed = AppDriver.seed();
		JSONArray jobs = seed.getJSONArray("jobs");
		for (int i = 11; i <= 20; i++) {
			jobs.put(new JSONObject(jobs.getJSONObject(1).toString()).put("id", "1" + i).put("advertisetitle", "传单派发" + i));
		}
		JSONArray applies = seed.getJSONArray("users").getJSONObject(0).getJSONArray("applies");
		applies.put(new JSONObject("{job:'101',isagree:1,track:[{st:1,note:'已报名',ctime:'2030-01-02 12:00:00'}]}"));
		applies.put(new JSONObject("{job:'104',isagree:10,track:[{st:1,note:'已报名',ctime:'2030-01-05 12:00:00'},"
				+ "{st:3,note:'面试通过',ctime:'2030-01-10 12:00:00'},"
				+ "{st:7,note:'{\"type\":0,\"content\":\"\",\"address\":\"科技路\"}',ctime:'2030-01-15 14:00:00'},"
				+ "{st:9,note:'{\"content\":\"本周工资￥待确认\",\"salary\":\"240\"}',ctime:'2030-01-20 20:00:00'},"
				+ "{st:10,note:'{\"content\":\"已发放￥\",\"salary\":\"240\"}',ctime:'2030-01-21 20:00:00'}],"
				+ "entComment:{useropenid:'',companyid:c3,companyname:'启航教育咨询',ctime:'2030-01-22 10:00:00',id:e1,"
				+ "message:'认真负责',username:'张同学',stars:5,parttimeid:'104'}}"));
		AppDriver.useSeed(seed);
		driver = new AppDriver();
		main = driver.startLoggedIn();
		// settle() does not wait for a request in flight: a slow login may still be on its way to the main screen
		for (long end = System.currentTimeMillis() + 10000; !(main instanceof MainV2AC) && System.currentTimeMillis() < end; ) {
			AppDriver.settle();
			main = driver.followAll();
		}
		AppDriver.click(main, R.id.ac_main_v2_tab_my_rl);
	}

	@After
	public void stopStandIn() {
		AppDriver.restoreSeed();
	}

	/** A job collected in its details (opened from the recommended list) shows in my collected jobs. */
	@Test
	public void collectedJobsShowTheJobCollectedInItsDetails() throws Exception {
		Activity collected = open(R.id.fm_my_collect_jobs_ll);
		shows(collected, "还没有收藏职位");
		back(collected, main);
		Activity recommend = open(R.id.fm_my_recommend_jobs_ll);
		Activity details = tapRow(recommend, 0, "商场传单派发");
		AppDriver.click(details, R.id.ac_jd_collect_tv);
		back(details, recommend);
		back(recommend, main);
		collected = open(R.id.fm_my_collect_jobs_ll);
		shows(collected, "商场传单派发");
		assertEquals(1, rows(list(collected)).size());
	}

	/** A company followed from a job's details shows in my followed companies; unfollowing it there drops the row. */
	@Test
	public void followedCompaniesShowTheCompanyFollowed() throws Exception {
		Activity recommend = open(R.id.fm_my_recommend_jobs_ll);
		Activity details = tapRow(recommend, 0, "商场传单派发");
		AppDriver.click(details, R.id.ac_jd_info_1_floor_rl);
		Activity company = driver.followNext();
		shows(company, "蜂鸟商贸有限公司");
		AppDriver.click(company, R.id.common_head_right_iv);
		back(company, details);
		back(details, recommend);
		back(recommend, main);
		Activity companies = open(R.id.fm_my_collect_companys_ll);
		shows(companies, "蜂鸟商贸有限公司");
		assertEquals(1, rows(list(companies)).size());

		company = tapRow(companies, 0, "蜂鸟商贸有限公司");
		assertTrue(company instanceof CompanyDetailAC);
		shows(company, "蜂鸟商贸有限公司");
		AppDriver.click(company, R.id.common_head_right_iv);
		back(company, companies);
		assertEquals(0, rows(list(companies)).size());
	}

	/** The recommended jobs list the stand-in's recommendations. */
	@Test
	public void recommendedJobsListTheStandInsRecommendations() throws Exception {
		Activity recommend = open(R.id.fm_my_recommend_jobs_ll);
		shows(recommend, "商场传单派发");
	}

	/** My jobs list my applications; in the details of one just applied for, "join" is sent and the interview stage shows it. */
	@Test
	public void myJobsDetailsJoinTheJob() throws Exception {
		Activity jobs = open(R.id.fm_my_my_jobs_rl);
		shows(jobs, "初中数学家教", "超市饮料促销员", "周末餐厅服务员");
		Activity details = tapRow(jobs, 1, "超市饮料促销员");
		assertTrue(details instanceof MyJobDetailsAC);
		shows(details, "已报名|确认参加");
		AppDriver.click(details, R.id.ac_mjd_process_apply_function_1_tv);
		confirmDialog();
		assertTrue(ShadowToast.showedToast("已确认参加"));
		shows(details, "/已确认参加|面试内容");
	}

	/** The salary sum and the record to confirm; confirming it in its details moves the sum to "confirmed". */
	@Test
	public void salaryConfirmedInItsDetails() throws Exception {
		Activity salary = open(R.id.fm_my_my_salary_rl);
		shows(salary, "待确认(140.0元)|已确认(0.0元)");
		Activity details = tapRow(salary, 0, "周末餐厅服务员");
		assertTrue(details instanceof MySalaryDetailsAC);
		shows(details, "合计：￥140.0|确认工资");
		AppDriver.click(details, R.id.ac_mysd_bottom_info_right_tv);
		confirmDialog();
		assertTrue(ShadowToast.showedToast("工资已确认"));
		back(details, salary);
		shows(salary, "待确认(0.0元)|已确认(140.0元)");
	}

	/**
	 * From a job's progress, the company's comment on me (status 10 "view") and my comments
	 * (settlement "more", none yet); the work stage's "more" signs in at the device's last location (web page).
	 */
	@Test
	public void myCommentsAndSignInFromTheJobProgress() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(34.25);
		here.setLongitude(108.95);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity details = tapRow(open(R.id.fm_my_my_jobs_rl), 0, "初中数学家教");
		shows(details, "查看");
		AppDriver.click(details, R.id.ac_mjd_status_extend_1_tv);
		Activity fromCompany = driver.followNext();
		assertTrue(fromCompany instanceof MyCommentAC);
		shows(fromCompany, "企业对我的评价", "认真负责");
		back(fromCompany, details);
		// another user's comment on the job is not mine
		AppDriver.api("addCommentV2", AppDriver.token(AppDriver.newUser()), "{companyId:'104',message:'不错'}");
		AppDriver.click(details, R.id.ac_mjd_process_settlement_watch_more_tv);
		shows(driver.followNext(), "我的评价|暂无相关评价");

		AppDriver.click(details, R.id.ac_mjd_process_work_watch_more_tv);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("上班签到", AppDriver.text(picker.getContentView(), R.id.cpw_btn_func_one));
		picker.getContentView().findViewById(R.id.cpw_btn_func_one).performClick();
		AppDriver.settle();
		assertFalse(picker.isShowing());
		assertEquals(43, shadowOf(details).peekNextStartedActivityForResult().requestCode);
		Activity page = driver.followNext();
		assertTrue(page instanceof SimpleWebViewAC);
		assertEquals(9, page.getIntent().getIntExtra("type", -1));
		assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").matches(
				"http://service\\.example/phone/sign\\.html\\?userOpenid=\\w+&parttimeid=104&address=&locationx=108\\.95&locationy=34\\.25&type=0"));
	}

	/** The sign records list the jobs past the interview; a row opens that job's record page. */
	@Test
	public void signRecordsOpenTheJobsRecordPage() throws Exception {
		Activity records = open(R.id.fm_my_sign_in_record_rl);
		assertTrue(records instanceof SignRecordJobAC);
		shows(records, "周末餐厅服务员", "初中数学家教");
		assertEquals(2, rows(list(records)).size());
		Activity page = tapRow(records, 1, "初中数学家教");
		assertTrue(page.getIntent().getStringExtra("url").contains("mydaka.html?parttimeid=104"));
	}

	/** Rules of my jobs: cancelling an application removes it from my jobs; lists page ten at a time (load more). */
	@Test
	public void cancellingRemovesTheApplicationAndListsLoadMore() throws Exception {
		Activity jobs = open(R.id.fm_my_my_jobs_rl);
		Activity details = tapRow(jobs, 2, "周末餐厅服务员");
		shows(details, "面试通过|联系招聘方|取消报名");
		AppDriver.click(details, R.id.ac_mjd_process_interview_function_2_rl);
		confirmDialog();
		assertTrue(ShadowToast.showedToast("已取消报名"));
		back(details, jobs);
		back(jobs, main);
		jobs = open(R.id.fm_my_my_jobs_rl);
		shows(jobs, "初中数学家教", "超市饮料促销员");
		assertEquals(2, rows(list(jobs)).size());
		back(jobs, main);

		Activity recommend = open(R.id.fm_my_recommend_jobs_ll);
		shows(recommend, "周末餐厅服务员", "传单派发16");
		assertEquals(10, rows(list(recommend)).size());
		ListView list = list(recommend);
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		((ViewGroup) footer).getChildAt(0).performClick();
		shows(recommend, "传单派发20");
		assertEquals(14, rows(list).size());
	}

	/** Rules of the salary: a confirmed salary cannot be confirmed again; with no network confirming says so and changes nothing. */
	@Test
	public void salaryConfirmsOnceAndNeedsTheNetwork() throws Exception {
		Activity salary = open(R.id.fm_my_my_salary_rl);
		Activity details = tapRow(salary, 0, "周末餐厅服务员");
		shows(details, "确认工资");
		ConnectivityManager cm = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		AppDriver.click(details, R.id.ac_mysd_bottom_info_right_tv);
		confirmDialog();
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
		shows(details, "确认工资");
		shadowOf(cm).setActiveNetworkInfo(network);
		AppDriver.click(details, R.id.ac_mysd_bottom_info_right_tv);
		confirmDialog();
		back(details, salary);

		AppDriver.click(salary, R.id.ac_ms_tab_already_sure_tv);
		details = tapRow(salary, 0, "周末餐厅服务员");
		shows(details, "合计：￥140.0|已确认");
		assertFalse(details.findViewById(R.id.ac_mysd_bottom_info_right_tv).isClickable());
	}

	/** Presses back on a screen and hands its result to the one below, as the system does. */
	private static void back(Activity screen, Activity below) {
		screen.onBackPressed();
		AppDriver.settle();
		try {
			shadowOf(below).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		} catch (RuntimeException notStartedForResult) {
			// started without a request code: no result goes back
		}
		AppDriver.settle();
	}

	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		AppDriver.settle();
	}

	private Activity open(int entry) throws Exception {
		AppDriver.click(main, entry);
		return driver.followNext();
	}

	/** Taps the n-th row (0 = first data row) of the screen's list, once it shows the text, and follows the screen it opens. */
	private Activity tapRow(Activity screen, int n, String text) throws Exception {
		shows(screen, text);
		ListView list = list(screen);
		assertTrue(rows(list).get(n).contains(text));
		int position = n + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		AppDriver.settle();
		return driver.followNext();
	}

	/** The text of each data row of a list, as the adapter draws it. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** Waits (moving the clock, up to 10 s) until the screen shows each text, then asserts it does. */
	private static void shows(Activity screen, String... wanted) throws Exception {
		for (String w : wanted) {
			await(() -> texts(screen.getWindow().getDecorView()).contains(w));
			String all = texts(screen.getWindow().getDecorView());
			assertTrue(screen.getClass().getSimpleName() + " shows " + all + " without " + w, all.contains(w));
		}
	}

	private static ListView list(Activity a) {
		return find(a.getWindow().getDecorView());
	}

	private static ListView find(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		return null;
	}

	/** The visible texts under a view, joined by '|'. */
	private static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof TextView) return String.valueOf(((TextView) v).getText()).replace('\n', '/') + "|";
		StringBuilder b = new StringBuilder();
		if (v instanceof ListView) return String.join("", rows((ListView) v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
