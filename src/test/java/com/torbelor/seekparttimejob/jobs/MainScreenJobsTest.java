package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.eventually;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.ui.ActiveAC;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.search.ui.SearchV2AC;
import com.torbelor.seekparttimejob.tool.Tools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The main screen's home tab and the jobs tab, run from the app's start against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	private AppDriver driver;

	@Before
	public void freshBackend() throws Exception {
		// the stand-in keeps its state for the whole JVM: start it anew from the seed for each test
		BackendServer.stop();
		driver = new AppDriver();
	}

	/** The home tab lists jobs by category, shows the ad banner, signs in and opens search and activities. */
	@Test
	public void homeTab() throws Exception {
		Activity main = driver.startLoggedIn();
		ListView home = main.findViewById(R.id.fm_mp_ltv);
		eventually(Arrays.asList("超市饮料促销员"), () -> titles(home));

		ViewGroup tabs = main.findViewById(R.id.fm_mp_tab_type_container_ll);
		tabs.getChildAt(1).performClick(); // 派单
		eventually(Arrays.asList("商场传单派发"), () -> titles(home));

		eventually(View.VISIBLE, () -> main.findViewById(R.id.fm_mp_ad_rl).getVisibility());
		AppDriver.click(main, R.id.fm_mp_ad_rl);
		Intent ad = shadowOf(main).getNextStartedActivity();
		assertEquals(SimpleWebViewAC.class.getName(), ad.getComponent().getClassName());
		assertEquals(12, ad.getIntExtra("type", 0));
		assertTrue(ad.getStringExtra("url").startsWith("http://service.example/phone/gy.jsp?openid=" + Tools.getCurrentUserOpenId(main)));

		AppDriver.click(main, R.id.fm_mp_head_left_iv);
		eventually("签到成功", ShadowToast::getTextOfLatestToast);

		AppDriver.click(main, R.id.fm_mp_head_search_rl);
		assertEquals(SearchV2AC.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		AppDriver.click(main, R.id.fm_mp_head_right_iv);
		assertEquals(ActiveAC.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** A banner whose link names only its page (no share link or picture) opens that page. */
	@Test
	public void bannerWithOnlyAPageLink() throws Exception {
		JSONObject seed = AppDriver.seed();
		seed.getJSONArray("notices").getJSONObject(1).put("url", "http://service.example/phone/gy.jsp");
		AppDriver.useSeed(seed);
		try {
			Activity main = new AppDriver().start();
			eventually(View.VISIBLE, () -> main.findViewById(R.id.fm_mp_ad_rl).getVisibility());
			AppDriver.click(main, R.id.fm_mp_ad_rl);
			Intent ad = shadowOf(main).getNextStartedActivity();
			assertEquals(SimpleWebViewAC.class.getName(), ad.getComponent().getClassName());
			assertTrue(ad.getStringExtra("url").startsWith("http://service.example/phone/gy.jsp?openid="));
			assertEquals("", ad.getStringExtra("shareUrl"));
		} finally {
			AppDriver.restoreSeed();
		}
	}

	/** The jobs tab lists every job, filters by area and kind and sorts by distance from the device's location; a job opens its details. */
	@Test
	public void jobsTab() throws Exception {
		Activity main = driver.start();
		AppDriver.click(main, R.id.ac_main_v2_tab_part_time_job_tv);
		ListView jobs = main.findViewById(R.id.fm_ptj_ltv);
		eventually(6, () -> titles(jobs).size());
		assertEquals(0, jobs.getChildAt(0).getHeight()); // the pull-to-refresh header takes no room until pulled

		pickOption(main, R.id.fm_ptj_area_rl, "碑林区"); // the areas come from the stand-in
		eventually(Arrays.asList("新店开业宣传", "周末餐厅服务员"), () -> titles(jobs));
		pickOption(main, R.id.fm_ptj_area_rl, main.getString(R.string.all_area));
		eventually(6, () -> titles(jobs).size());
		pickOption(main, R.id.fm_ptj_kind_rl, "服务员");
		eventually(Arrays.asList("周末餐厅服务员"), () -> titles(jobs));
		pickOption(main, R.id.fm_ptj_kind_rl, main.getString(R.string.all_kind));
		eventually(6, () -> titles(jobs).size());

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(108.89);
		here.setLatitude(34.23);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		AppDriver.settle();
		pickOption(main, R.id.fm_ptj_sort_ll, "离我最近");
		eventually(Arrays.asList("初中数学家教", "教育机构实习助教"), () -> titles(jobs).subList(0, 2));

		jobs.performItemClick(jobs.getAdapter().getView(1, null, jobs), 1, 1);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(JobDetailsAC.class.getName(), details.getComponent().getClassName());
		assertEquals("104", ((java.util.HashMap<?, ?>) details.getSerializableExtra("dataMap")).get("idFromNet"));
	}

	/** List rules: paging past the end sends nothing more; with no network the list offers a retry that reloads it. */
	@Test
	public void pagingPastTheEndAndNoNetwork() throws Exception {
		Activity main = driver.start();
		AppDriver.click(main, R.id.ac_main_v2_tab_part_time_job_tv);
		ListView jobs = main.findViewById(R.id.fm_ptj_ltv);
		eventually(6, () -> titles(jobs).size());
		ViewGroup footer = (ViewGroup) jobs.getAdapter().getView(jobs.getAdapter().getCount() - 1, null, jobs);
		footer.getChildAt(0).performClick(); // the "more" footer: all six jobs came on the first page
		eventually(main.getString(R.string.have_no_datas_to_load_more),
				() -> ((TextView) ((ViewGroup) footer.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals(6, titles(jobs).size());

		AppDriver.click(main, R.id.ac_main_v2_tab_main_page_tv);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		((ViewGroup) main.findViewById(R.id.fm_mp_tab_type_container_ll)).getChildAt(2).performClick(); // 服务员
		eventually(main.getString(R.string.toast_net_is_not_active), ShadowToast::getTextOfLatestToast);
		TextView retry = main.findViewById(R.id.fm_mp_loading_tv);
		assertEquals(main.getString(R.string.sorry_please_try_again_later), retry.getText().toString());
		shadowOf(cm).setActiveNetworkInfo(network);
		AppDriver.click(main, R.id.fm_mp_loading_tv);
		eventually(Arrays.asList("周末餐厅服务员"), () -> titles((ListView) main.findViewById(R.id.fm_mp_ltv)));
	}

	/** Opens the filter panel and taps the option with the text. */
	private static void pickOption(Activity main, int filter, String text) throws Exception {
		ListView options = main.findViewById(R.id.fm_ptj_option_ltv);
		for (int i = 0; i < 50 && !options.isShown(); i++) {
			AppDriver.click(main, filter); // refused (with a toast) until the list and the areas have come
		}
		for (int i = 0; i < options.getAdapter().getCount(); i++) {
			View row = options.getAdapter().getView(i, null, options);
			if (text.equals(((TextView) row.findViewById(R.id.ap_op_text_tv)).getText().toString())) {
				options.performItemClick(row, i, i);
				AppDriver.settle();
				return;
			}
		}
		throw new AssertionError("no option " + text);
	}

	/** The titles of the jobs a list shows. */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof PartTimeJob) {
				titles.add(((PartTimeJob) item).getAdvertisetitle());
			}
		}
		return titles;
	}
}
