package com.torbelor.seekparttimejob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.torbelor.seekparttimejob.login.ui.LeadAC;
import com.torbelor.seekparttimejob.login.ui.StartupAC;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

/**
 * Does the host's part for tests and the start example: starts the backend stand-in, launches activities as
 * the system would, runs the main looper and waits for background tasks.
 */
public final class AppDriver {

	/** Every activity started so far, in order, with its controller (for back and pause). */
	public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	public AppDriver() throws Exception {
		BackendServer.start();
	}

	/** Launches the given activity with the intent, as the launcher or another app would. */
	public Activity launch(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		screens.add(controller);
		settle();
		return controller.get();
	}

	public Activity launch(Class<? extends Activity> type) throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Starts the activity that the app asked for last, if any; returns it or null. */
	public Activity followNext() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		return launch(next);
	}

	/** Follows every activity start until the app rests; returns the screen in front. */
	public Activity followAll() throws Exception {
		Activity last = current();
		for (Activity a = followNext(); a != null; a = followNext()) {
			last = a;
		}
		return last;
	}

	/** Starts the app from the launcher, skips the intro as a first-time user, and returns the main screen. */
	public Activity start() throws Exception {
		launch(StartupAC.class);
		for (Activity a = followNext(); a != null; a = followNext()) {
			if (a instanceof LeadAC) {
				click(a, R.id.ac_lead_login_iv);
			}
		}
		return current();
	}

	/**
	 * Starts the app and logs in through its own screens: the visitor taps the me tab, confirms
	 * "register or login", types the account and password in LoginAC; returns the main screen.
	 */
	public Activity startLoggedIn(String phone, String password) throws Exception {
		Activity main = start();
		click(main, R.id.ac_main_v2_tab_my_rl);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		Activity login = followNext();
		((EditText) login.findViewById(R.id.ac_lg_input_username_et)).setText(phone);
		((EditText) login.findViewById(R.id.ac_lg_input_pwd_et)).setText(password);
		click(login, R.id.ac_lg_login_btn);
		return followAll();
	}

	/** The seeded account of the backend stand-in (stubs/backend/seed.json). */
	public Activity startLoggedIn() throws Exception {
		return startLoggedIn("13800000001", "123456");
	}

	/** The newest activity that is not finishing. */
	public Activity current() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			Activity a = screens.get(i).get();
			if (!a.isFinishing() && !a.isDestroyed()) {
				return a;
			}
		}
		return null;
	}

	/** Runs the main looper, moving the clock on, until background tasks and posted work are done. */
	public static void settle() {
		settle(Duration.ofMillis(200));
	}

	public static void settle(Duration clock) {
		long end = System.currentTimeMillis() + 8000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || pool.getActiveCount() > 0
					|| !pool.getQueue().isEmpty();
			shadowOf(Looper.getMainLooper()).idleFor(clock);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			quiet = busy ? 0 : quiet + 1;
		}
	}

	/** Clicks the view with the given id in the activity and settles. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}
}
