package com.torbelor.seekparttimejob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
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
