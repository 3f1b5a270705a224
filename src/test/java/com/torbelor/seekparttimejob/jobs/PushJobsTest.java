package com.torbelor.seekparttimejob.jobs;

import static com.torbelor.seekparttimejob.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torbelor.seekparttimejob.AppDriver;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.MyJPushReceiver;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.PushWebViewAC;
import com.torbelor.seekparttimejob.my.ui.MyJobDetailsAC;
import com.torbelor.seekparttimejob.tool.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** JPush broadcasts as the host delivers them to MyJPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pushIdIsBoundAndMessagesBecomeNotifications() throws Exception {
		AppDriver driver = new AppDriver();
		// a fresh process: no screen listens (the sandbox keeps statics between tests)
		MyJPushReceiver.isMainActive = false;
		MyJPushReceiver.isActiveListVisible = false;
		// the app's process is cold: JPush hands over the registration id and three messages
		push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
		assertEquals("reg-1", prefs().getString("jpush_id_wait_for_bind", ""));
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{type:1,parttimeid:'101',content:'推荐兼职'}");
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{type:2,parttimeid:'103',content:'进度更新'}");
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{type:3,activityid:'201',content:'新活动'}");
		Map<String, Intent> opens = notifications();
		assertEquals(3, opens.size());
		assertEquals(JobDetailsAC.class.getName(), opens.get("推荐兼职").getComponent().getClassName());
		assertEquals("101", opens.get("推荐兼职").getStringExtra("jobId"));
		assertEquals(PushWebViewAC.class.getName(), opens.get("新活动").getComponent().getClassName());
		assertEquals("201", opens.get("新活动").getStringExtra("activeId"));
		assertTrue(GlobalApp.getInstance().hasNewRecommendJob);
		assertTrue(GlobalApp.getInstance().hasNewRecommendActive);
		// tapping the job-progress notice opens MyJobDetailsAC before MainV2AC ever ran
		Activity details = driver.launch(opens.get("进度更新"));
		assertTrue(details instanceof MyJobDetailsAC);
		assertFalse(details.isFinishing());

		// after logging in, the waiting id is bound on the stand-in; a new id is bound at once
		driver.startLoggedIn();
		assertEquals("reg-1", prefs().getString("jpush_id_already_succ", ""));
		push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-2");
		assertEquals("reg-2", prefs().getString("jpush_id_already_succ", ""));

		// with the me tab showing, a job-progress message is broadcast with its job id
		AppDriver.click(driver.current(), R.id.ac_main_v2_tab_my_rl);
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{type:2,parttimeid:'103',content:'进度更新'}");
		Intent changed = null;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("bee_action_notify_my_job_process_changed".equals(i.getAction())) {
				changed = i;
			}
		}
		assertNotNull(changed);
		assertEquals("103", changed.getStringExtra("jobId"));
		assertTrue(Tools.getCurrentUserChangedJobIds(app).contains("103"));
	}

	/** A job id too long for an int still gives its notification, and the change is recorded. */
	@Test
	public void longJobIdStillBecomesANotification() throws Exception {
		new AppDriver().startLoggedIn();
		push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{type:2,parttimeid:'3000000001',content:'进度更新'}");
		assertEquals("3000000001", notifications().get("进度更新").getStringExtra("jobId"));
		assertTrue(Tools.getCurrentUserChangedJobIds(app).contains("3000000001"));
	}

	/** Sends a JPush broadcast as the JPush service would. */
	private void push(String action, String extra, String value) {
		app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
				.putExtra(extra, value));
		AppDriver.settle();
	}

	/** The posted notifications: their text -> the intent they open. */
	private Map<String, Intent> notifications() {
		Map<String, Intent> opens = new HashMap<>();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			opens.put(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString(),
					shadowOf(n.contentIntent).getSavedIntent());
		}
		return opens;
	}
}
