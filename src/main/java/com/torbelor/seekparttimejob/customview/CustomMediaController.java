/*
 * Media controller that replaces the platform progress bar with a SeekBar inflated from
 * video_seekbar each time an anchor view is set. It reaches MediaController's private fields by
 * reflection: it finds the container that holds the original SeekBar under the root view and
 * replaces that child at the same index. It then points the internal progress field at the new bar
 * and reuses the internal seek listener, so dragging still seeks. Any failure is caught and
 * printed, which leaves the controller as it was.
 */
package com.torbelor.seekparttimejob.customview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.torbelor.seekparttimejob.R;

import java.lang.reflect.Field;

public class CustomMediaController extends MediaController {
	private Activity activity;

	public CustomMediaController(Activity act) {
		super(act);
		activity = act;
	}

	/**
	 * Depth-first search that returns the parent of the first SeekBar it finds, or null when the
	 * subtree has none; a null result from one child lets the loop move on to the next child.
	 */
	private ViewGroup findSeekBarParent(ViewGroup child) {
		ViewGroup re = null;
		for (int i = 0; i < child.getChildCount(); i++) {
			View v = child.getChildAt(i);
			if (v instanceof SeekBar) {
				re = (ViewGroup) v.getParent();
				break;
			}
			re = v instanceof ViewGroup ? findSeekBarParent((ViewGroup) v)
					: re;
			if (re != null) {
				break;
			}
		}
		return re;
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void setAnchorView(View view) {
		// The base call runs first so that the root view read below through reflection is already
		// in place.
		super.setAnchorView(view);
		try {
			// 在这里可以修改进度条布局
			SeekBar custom = (SeekBar) LayoutInflater.from(getContext()).inflate(
					R.layout.video_seekbar, null);
			Field buttonLayout = MediaController.class
					.getDeclaredField("mRoot");
			buttonLayout.setAccessible(true);
			ViewGroup vg = (ViewGroup) buttonLayout.get(this);
			vg = findSeekBarParent(vg);
			// If no SeekBar was found, vg is null, getChildCount throws, and the catch below
			// prints the exception.
			int seekbarPostion = -1;
			// 查找SeekBar的位置
			for (int i = 0; i < vg.getChildCount(); i++) {
				View v = vg.getChildAt(i);
				if (v instanceof SeekBar) {
					seekbarPostion = i;
					break;
				}
			}
			// 找不到SeekBar时使用位置1
			int playerBtnPosition = (seekbarPostion == -1) ? 1 : seekbarPostion;
			// 移掉原控件,添加新的SeekBar
			vg.removeViewAt(playerBtnPosition);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 设置权重
			params.weight = 1;
			vg.addView(custom, playerBtnPosition, params);
			// 替换原有的SeekBar
			Field srcMprogress = MediaController.class
					.getDeclaredField("mProgress");
			srcMprogress.setAccessible(true);
			// Storing the new bar in the internal field makes the controller's progress updates
			// drive it instead of the removed bar.
			srcMprogress.set(this, custom);
			// 同样获得上面的seekListener
			Field seekListener = MediaController.class
					.getDeclaredField("mSeekListener");
			seekListener.setAccessible(true);
			Object o = seekListener.get(this);

			custom.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) o);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void show(int timeout) {
		super.show(timeout);
	}
}
