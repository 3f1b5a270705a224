/*
 * Handler that turns messages into MyJobDetailsAC actions. msg.what picks an action group and
 * msg.arg1 picks the action inside it; any unmatched pair is ignored. For example, what 3 with
 * arg1 1 calls callRecruiter, while what 3 with arg1 2 shows the cancel dialog. Groups 9, 10 and
 * 11 all open viewAboutComment, with 9 passing 0 and both 10 and 11 passing 1.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Handler;
import android.os.Message;

import com.torbelor.seekparttimejob.tool.Tools;

class JobDetailsActionHandler extends Handler {
	final MyJobDetailsAC activity;
	
	JobDetailsActionHandler(MyJobDetailsAC activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			switch (msg.arg1) {
			case 1:
				activity.showJoinDialog();
				break;
			case 2:
				activity.showRefuseDialog();
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (msg.arg1) {
			case 1:
				// The interview content is looked up by the idFromNet entry of the activity's
				// dataMap, so that map must already be loaded when this message arrives.
				Tools.viewInterviewcontent(activity,
						activity.dataMap.get("idFromNet"));
				break;
			}
			break;
		case 3:
			switch (msg.arg1) {
			case 1:
				activity.callRecruiter();
				break;
			case 2:
				activity.showCancelDialog();
				break;
			default:
				break;
			}
			break;
		case 7:
			switch (msg.arg1) {
			case 1:
				activity.viewSignRecord();
				break;
			default:
				break;
			}
			break;
		case 8:
			switch (msg.arg1) {
			case 1:
				activity.showSignPicker();
				break;
			default:
				break;
			}
			break;
		case 9:
			switch (msg.arg1) {
			case 1:
				activity.viewAboutComment(0);
				break;
			default:
				break;
			}
			break;
		case 10:
			switch (msg.arg1) {
			case 1:
				activity.viewAboutComment(1);
				break;
			default:
				break;
			}
			break;
		case 11:
			switch (msg.arg1) {
			case 1:
				activity.viewAboutComment(1);
				break;
			default:
				break;
			}
			break;
		case 12:
			switch (msg.arg1) {
			case 1:
				activity.writeComment();
				break;
			default:
				break;
			}
			break;
		case 13:
		// Both codes share one branch and differ only in the argument passed to viewSalary.
		case 14:
			switch (msg.arg1) {
			case 1:
				// 13 -> 0, 14 -> 1
				activity.viewSalary(msg.what == 14 ? 1 : 0);
				break;
			default:
				break;
			}
			break;
		}
	}
}
