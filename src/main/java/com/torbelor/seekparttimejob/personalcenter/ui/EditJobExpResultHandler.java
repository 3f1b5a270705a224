/*
 * Handles the server reply to a job experience add, edit or delete, and toasts the reply's
 * resultDec. On status 0 it mirrors the change into the local FinalDb, sets an activity result
 * with a code chosen by the activity's mode, and finishes the activity. The edit and delete
 * branches work on the static EditJobExpAC.jobExp and match rows by current user open id, resume
 * id and network id. Any other status only dismisses the loading dialog and leaves the screen
 * open.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.model.JobExp;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

import net.tsz.afinal.FinalDb;

class EditJobExpResultHandler extends BaseHandler {
	final EditJobExpAC activity;

	public EditJobExpResultHandler(EditJobExpAC mActivity, boolean isDebug) {
		super(isDebug);
		this.activity = mActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The sender must put a map in msg.obj that holds resultDec; that text is toasted for
		// every status.
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) map.get("resultDec");
		Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT).show();
		switch (msg.what) {
		case 0:
			FinalDb finalDb = activity.mApp.getDb();
			Intent data = new Intent();
			// The code stays -10, and data has no extra, if mode is not 0, 1 or 2 or if an add
			// reply has no job experience.
			int requestCode = -10;
			// mode 0: add, 1: edit, 2: delete
			if (activity.mode == 0) {
				// The job experience is read under the key "jopExp", which must match the key the
				// reply map uses.
				JobExp jobExp = (JobExp) map.get("jopExp");
				if (jobExp != null) {
					// The saved row is tagged with the current user's open id, so later edit and
					// delete filters can match it.
					jobExp.setUserOpenId(Tools
							.getCurrentUserOpenId(activity.mPrefer));
					finalDb.save(jobExp);
					data.putExtra("addJobExp", jobExp);
					requestCode = 153;
				}
			} else if (activity.mode == 1) {
				// Both strings must follow yyyy-MM-dd HH:mm:ss, as the date listeners build them
				// from a picked date plus a stored time.
				long endDateMillseconds = Tools.convertTimeStrToMillseconds(
						activity.endDate, "yyyy-MM-dd HH:mm:ss");
				long startDateMillseconds = Tools.convertTimeStrToMillseconds(
						activity.startDate, "yyyy-MM-dd HH:mm:ss");
				EditJobExpAC.jobExp.setJobExpContent(activity.desc);
				EditJobExpAC.jobExp.setJobExpEndDate(endDateMillseconds);
				EditJobExpAC.jobExp.setJobExpStartDate(startDateMillseconds);
				EditJobExpAC.jobExp.setJobExpTitle(activity.title);
				// A row is updated only if it matches all three keys. Each value is escaped
				// through quote before it goes into the where clause.
				finalDb.update(
						EditJobExpAC.jobExp,
						"userOpenId = "
								+ quote(Tools.getCurrentUserOpenId(activity.mPrefer))
								+ " AND resumeId = "
								+ quote(EditJobExpAC.jobExp.getResumeId())
								+ " AND idFromNet = "
								+ quote(EditJobExpAC.jobExp.getIdFromNet()));
				requestCode = 154;
			} else if (activity.mode == 2) {
				finalDb.deleteByWhere(
						JobExp.class,
						"userOpenId = "
								+ quote(Tools.getCurrentUserOpenId(activity.mPrefer))
								+ " AND resumeId = "
								+ quote(EditJobExpAC.jobExp.getResumeId())
								+ " AND idFromNet = "
								+ quote(EditJobExpAC.jobExp.getIdFromNet()));
				requestCode = 155;
			}
			// The loading dialog is dismissed before finishing in every mode, including an unknown
			// one.
			LoadingDialogManager.getInstance().dismissDialog();
			activity.setResult(requestCode, data);
			activity.finish();
			break;
		default:
			LoadingDialogManager.getInstance().dismissDialog();
			break;
		}
	}

	/**
	 * String.valueOf turns null into the text "null", so a missing id is matched as that literal.
	 * sqlEscapeString wraps the value in single quotes and doubles inner ones, so ab'c becomes
	 * 'ab''c'.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
