// Stand-in for ShareSDK's ShareSDK class, written for this project: nothing to set up or stop.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
