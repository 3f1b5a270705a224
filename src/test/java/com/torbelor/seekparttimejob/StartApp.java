package com.torbelor.seekparttimejob;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.torbelor.seekparttimejob.login.ui.LeadAC;
import com.torbelor.seekparttimejob.login.ui.StartupAC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: does the launcher's part (mvn -B test -Dtest=StartApp). It launches StartupAC,
 * follows each screen the app starts, taps through the intro as a first-time user would, and prints and
 * draws (target/screens/*.png) each screen until the app rests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver driver = new AppDriver();
		show(driver.launch(StartupAC.class));
		for (Activity a = driver.followNext(); a != null; a = driver.followNext()) {
			show(a);
			if (a instanceof LeadAC) {
				// a first-time user skips the intro
				AppDriver.click(a, R.id.ac_lead_login_iv);
			}
		}
		System.out.println("The app rests on " + driver.current().getClass().getName());
	}

	private static int count;

	private static void show(Activity activity) throws Exception {
		System.out.println("Screen: " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir,
				++count + "-" + activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
