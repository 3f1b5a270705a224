/*
 * Receives the reply to sending a report from ReportAC. On code 0 it toasts a local success string
 * and closes the activity; on code 1 it toasts the server's text and leaves the screen open so the
 * user can try again.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class ReportResultHandler extends BaseHandler {

	final ReportAC reportAc;

	ReportResultHandler(ReportAC reportAc) {
		this.reportAc = reportAc;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
		String resultDec = (String) data.get("resultDec");
		switch (msg.what) {
		case 0:
			// The server text is replaced by the app's own success message, so users see the
			// server's wording only on failure.
			resultDec = reportAc.getString(R.string.send_suc);
			Toast.makeText(reportAc, resultDec, Toast.LENGTH_SHORT).show();
			reportAc.finish();
			break;
		case 1:
			Toast.makeText(reportAc, resultDec, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
