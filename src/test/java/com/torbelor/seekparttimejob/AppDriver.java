package com.torbelor.seekparttimejob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbelor.seekparttimejob.login.ui.LeadAC;
import com.torbelor.seekparttimejob.login.ui.StartupAC;
import com.torbelor.seekparttimejob.tool.Tools;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.BackendServer;

/**
 * Does the host's part for tests and the start example: starts the backend stand-in, launches activities as
 * the system would, runs the main looper and waits for background tasks. Also the helpers the tests share:
 * waiting for the app, reading and typing in views, and talking to the stand-in directly.
 */
public final class AppDriver {

	/** Every activity started so far, in order, with its controller (for back and pause). */
	public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	public AppDriver() throws Exception {
		BackendServer.start();
	}

	/** Launches the given activity with the intent, as the launcher or another app would; a new task closes the screens before it. */
	public Activity launch(Intent intent) throws Exception {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			for (ActivityController<? extends Activity> c : screens) {
				if (!c.get().isDestroyed()) {
					c.get().finish();
					c.pause().stop().destroy();
				}
			}
		}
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
		logIn(followNext(), phone, password);
		return followAll();
	}

	/** Types the account and password in LoginAC and taps login. */
	public static void logIn(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.ac_lg_input_username_et)).setText(phone);
		((EditText) login.findViewById(R.id.ac_lg_input_pwd_et)).setText(password);
		click(login, R.id.ac_lg_login_btn);
	}

	/** The seeded account of the backend stand-in (stubs/backend/seed.json). */
	public Activity startLoggedIn() throws Exception {
		return startLoggedIn("13800000001", "123456");
	}

	/** The controller of an activity launched here, to move it through its lifecycle as the system would. */
	public ActivityController<? extends Activity> controllerOf(Activity activity) {
		for (ActivityController<? extends Activity> c : screens) {
			if (c.get() == activity) {
				return c;
			}
		}
		throw new IllegalArgumentException(activity + " was not launched by this driver");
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

	/** Settles until the condition holds (the stand-in's replies come on other threads), at most 10 s; returns whether it holds. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			settle();
		}
		return true;
	}

	/** As {@link #await}, failing the test if the condition does not come to hold. */
	public static void until(Callable<Boolean> condition) throws Exception {
		assertTrue("condition not reached", await(condition));
	}

	/** Runs the app until the value is as expected, then asserts it. */
	public static void eventually(Object expected, Callable<Object> actual) throws Exception {
		await(() -> expected.equals(actual.call()));
		assertEquals(expected, actual.call());
	}

	/** Starts the activity the app asked for, once it has asked (its replies may come late); null if it never does. */
	public static Activity next(AppDriver driver) throws Exception {
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return driver.followNext();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The app's preferences (the logged-in user, first start, push ids). */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sxit_seek_part_time_job_sharedPreferences",
				Context.MODE_PRIVATE);
	}

	// ---- the stand-in as another device (or a look at its stored state) sees it

	/** A request to the stand-in, as the app or another user's app would send it; returns the reply. */
	public static JSONObject api(String method, String token, JSONObject message) throws Exception {
		JSONObject request = new JSONObject().put("os", "1").put("method", method).put("token", token).put("message", message);
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.API_PORT + "/api").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(request.toString().getBytes("UTF-8"));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	/** The same with the message written as JSON text, e.g. "{password:'123456'}". */
	public static JSONObject api(String method, String token, String message) throws Exception {
		return api(method, token, new JSONObject(message));
	}

	/** Asks the stand-in as the signed-in user of the app (to read its stored state); the message as key, value, ... */
	public static JSONObject api(Context app, String method, Object... message) throws Exception {
		JSONObject m = new JSONObject();
		for (int i = 0; i < message.length; i += 2) {
			m.put((String) message[i], message[i + 1]);
		}
		return api(method, Tools.getCurrentUserToken(app), m.put("openId", Tools.getCurrentUserOpenId(app)));
	}

	private static int seq;

	/** A phone number no account has yet. */
	public static String newPhone() {
		return String.format("137%08d", (System.nanoTime() / 1000 + seq++) % 100000000);
	}

	/** Registers the phone with the password (asks for the code, registers with it) and returns the phone. */
	public static String register(String phone, String password) throws Exception {
		api("requestVerifyCode", "", new JSONObject().put("msisdn", phone).put("type", "register"));
		assertEquals("success", api("registerV2", "", new JSONObject().put("account", phone).put("password", password)
				.put("verifyCode", BackendServer.verifyCode(phone))).getString("stats"));
		return phone;
	}

	/** Registers a fresh account (password 123456) and returns its phone. */
	public static String newUser() throws Exception {
		return register(newPhone(), "123456");
	}

	/** Logs the account (password 123456) in at the stand-in and returns its token. */
	public static String token(String phone) throws Exception {
		return api("login", "", new JSONObject().put("account", phone).put("password", "123456")).getString("token");
	}

	/** The stand-in's shipped seed, to be changed and handed to {@link #useSeed}. */
	public static JSONObject seed() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), "UTF-8"));
	}

	/** Stops the stand-in so that its next start loads the given seed; {@link #restoreSeed} goes back to the shipped one. */
	public static void useSeed(JSONObject seed) throws Exception {
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
		BackendServer.stop();
		System.setProperty("backend.seed", file.getPath());
	}

	public static void restoreSeed() {
		BackendServer.stop();
		System.clearProperty("backend.seed");
	}
}
