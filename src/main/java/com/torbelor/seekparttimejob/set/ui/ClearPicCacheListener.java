/*
 * Runs when the user confirms clearing the picture cache: it closes the confirm dialog, calls
 * ImageUtils.clearAllPicCache, then shows a short success toast on the settings activity.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.tool.ImageUtils;

class ClearPicCacheListener implements View.OnClickListener {

	final SetAC setAc;
	private final ConfirmDialog dialog;

	ClearPicCacheListener(SetAC setAc, ConfirmDialog dialog) {
		this.setAc = setAc;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 隐藏对话框
		dialog.dismiss();
		ImageUtils.clearAllPicCache();
		// The success toast is shown straight after the clear call returns; setAc serves both as
		// the toast's Context and as the source of its text.
		Toast.makeText(setAc, setAc.getString(R.string.toast_clear_pic_cache_succ), Toast.LENGTH_SHORT).show();
	}

}
