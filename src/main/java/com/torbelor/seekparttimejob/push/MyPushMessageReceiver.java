/*
 * Receives Baidu Frontia push callbacks. Most of them only log their arguments. onBind passes the
 * bind result to the static currentActivity when one is set. onMessage parses the pass-through
 * payload and acts only on type 1. It shows a system notification when the app has no tracked
 * activities, refreshes the main or message-list page on its UI thread when that page is current,
 * and otherwise sets a global pending-refresh flag.
 */
package com.torbelor.seekparttimejob.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.login.ui.StartupAC;
import com.torbelor.seekparttimejob.main.ui.MainAC;
import com.torbelor.seekparttimejob.msgnotify.ui.NotifyMsgAC;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度云推送消息接收处理对象
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
	/**
	 * Shared across receiver instances because it is static. While it is null, onBind drops bind
	 * results, and onMessage sends type-1 messages to the pending-refresh flag unless no
	 * activities are open.
	 */
	public static AfterLoginBaseAC currentActivity;

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String str = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		LogUtils.v(TAG, "解绑结果 = " + str);
	}

	@Override
	public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
		long currentTime = System.currentTimeMillis();
		String str = "onBind errorCode=" + errorCode + " appId=" + appId + " userId="
				+ userId + " channelId=" + channelId + " requestId=" + requestId;
		LogUtils.v(TAG, str);

		if (null != currentActivity) {
			currentActivity.handleBindResult(appId, channelId, errorCode, requestId, userId, currentTime);
		}
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tag,
			String requestId) {
		String str = "onListTags errorCode=" + errorCode + " tags=" + tag;
		LogUtils.v(TAG, str);
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String str = "onSetTags errorCode=" + errorCode + " sucessTags="
				+ sucessTags + " failTags=" + failTags + " requestId="
				+ requestId;
		LogUtils.v(TAG, str);
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		// Start time, used only for the elapsed-time log at the end of this method.
		long currentTime = System.currentTimeMillis();
		LogUtils.v(TAG, "透传消息=====================start");
		LogUtils.v(TAG, "message = " + message);
		LogUtils.v(TAG, "customContentString = " + customContentString);
		LogUtils.v(TAG, "透传消息=====================end");
		try {
			// The payload must be a JSON object with a "stats" string and, when that equals
			// "success", a nested "message" object with an integer "type". A missing or mistyped
			// field throws JSONException, which is caught below, so the message is dropped after
			// logging.
			JSONObject outerObject = new JSONObject(message);
			if ("success".equals(outerObject.getString("stats"))) {
				JSONObject innerObject = outerObject.getJSONObject("message");
				int type = innerObject.getInt("type");
				// Only type 1 is handled; every other type reaches default and does nothing.
				switch (type) {
					case 1:
						// An empty activity list means no page of the app is open, so the user is
						// told through a system notification instead of an in-app refresh.
						if (GlobalApp.getInstance().activities.size() == 0) {
							Intent i = new Intent(context, StartupAC.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtra("toWhere", 11);
							// FLAG_ONE_SHOT lets this PendingIntent be used only once, and it
							// opens StartupAC in a new task with toWhere set to 11.
							PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT);

							NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
							Notification.Builder builder = new Notification.Builder(context);
							builder.setSmallIcon(R.drawable.ic_app_icon).setTicker(context.getString(R.string.notification_title)).setContentTitle(context.getString(R.string.notification_content_title)).setContentText(context.getString(R.string.notification_content_text)).setContentIntent(pi);
							Notification notification = builder.build();
							// Assigning flags and defaults directly replaces whatever the builder
							// set; AUTO_CANCEL removes the notification once it is tapped.
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							notification.defaults = Notification.DEFAULT_SOUND;
							// The fixed id 122 makes each new type-1 notification replace the
							// previous one instead of stacking.
							notificationManager.notify(122, notification);
						} else if (GlobalApp.getInstance().activities.size() > 0 && currentActivity instanceof MainAC) {// 当前页面为主页面时，刷新主页面
							LogUtils.v("YXD3", "当前显示的是MainAC");
							// runOnUiThread makes the refresh run on the activity's UI thread,
							// where view updates must happen.
							currentActivity.runOnUiThread(new MainPageRefreshTask(this));
						} else if (GlobalApp.getInstance().activities.size() > 0 && currentActivity instanceof NotifyMsgAC) {// 当前页面为消息列表页面，刷新消息列表页面
							currentActivity.runOnUiThread(new NotifyPageRefreshTask(this));
						} else {
							// Reached when another page is current, or when currentActivity is
							// null, since instanceof is false for null; only a global flag records
							// that a refresh is owed.
							GlobalApp.pendingPushRefresh = true;
						}
						break;
					default:
						break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.v("YXD3", "onMessage耗时 = " + (System.currentTimeMillis() - currentTime));
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String str = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		LogUtils.v(TAG, str);
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		String str = "onDelTags errorCode=" + errorCode + " sucessTags="
				+ sucessTags + " failTags=" + failTags + " requestId="
				+ requestId;
		LogUtils.v(TAG, str);
	}

}
