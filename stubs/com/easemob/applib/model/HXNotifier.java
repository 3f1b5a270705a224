// Stand-in for the Easemob demo's HXNotifier, written for this project. The stand-in chat posts no
// system notifications, plays no sound and does not vibrate, so these calls do nothing.
package com.easemob.applib.model;

import com.easemob.chat.EMMessage;

public class HXNotifier {
	public void reset() {
	}

	public void onNewMsg(EMMessage message) {
	}

	public void viberateAndPlayTone(EMMessage message) {
	}
}
