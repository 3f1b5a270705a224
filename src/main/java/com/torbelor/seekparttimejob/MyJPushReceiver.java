/*
 * Receives JPush broadcasts and turns custom messages into system notifications. onReceive routes
 * by action. A new registration id is bound to the server through BindPushIdTask, or saved in
 * preferences if a bind is already running. A custom message is parsed as JSON and dispatched on
 * its type field, and other actions are only logged. Each message type raises a notification whose
 * tap opens a detail screen, and either broadcasts an in-app refresh when the relevant screen is
 * showing or sets a flag on GlobalApp for later.
 */
package com.torbelor.seekparttimejob;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.PushWebViewAC;
import com.torbelor.seekparttimejob.my.ui.MyJobDetailsAC;
import com.torbelor.seekparttimejob.task.BindPushIdTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

	/**
	 * Read by the job handlers: true sends an in-app broadcast, false sets GlobalApp flags
	 * instead. It is set from outside this class.
	 */
	public static boolean isMainActive = false;
	/**
	 * Renders every extra as a key/value line for logging, reading the notification id as an int
	 * and the connection state as a boolean to match how they are stored; all other keys are read
	 * as strings.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));

			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 活动列表显示时发送广播，否则只记录有新的推荐活动
	public static boolean isActiveListVisible = false;
    // 派发消息
	private void dispatchMessage(int type,JSONObject jobject,Context context){
		// Type 1 is a recommended job, 2 a change in the user's own job progress, 3 a recommended
		// activity; any other type produces no notification.
		switch (type) {
		case 1:
			showRecommendJobNotification(context,jobject);
			break;
		case 2:
			showJobProcessNotification(context,jobject);
			break;
		case 3:
			
			showRecommendActiveNotification(context,jobject);
			break;
		default:
			
			break;
		}
	}

	private void handleCustomMessage(Context context, String message) {
		JSONObject jobject;

		try {
			jobject = new JSONObject(message);

			// A missing or non-integer type throws JSONException, which is caught below, so the
			// message is dropped.
			int type = jobject.getInt("type");

			dispatchMessage(type, jobject, context);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showRecommendActiveNotification(Context context,
			JSONObject jobject) {
		// These defaults remain when the JSON lacks a field: empty content is replaced by a
		// resource text below, while activeId is passed on empty.
		String activeId = "";
		String content = "";
		int notificationId =0;
		try {
			activeId = jobject.getString("activityid");
			content = jobject.getString("content");

			// The id is offset by 3, so activityid "40" gives notification 43. Jobs use +1 and +2.
			// On a JSON error or a non-numeric id a random id from 124 to 10122 is used instead.
			notificationId = Integer.parseInt(activeId) + 1 + 2;
		} catch (JSONException e) {
			e.printStackTrace();
			notificationId = new Random().nextInt(9999) + 124;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			notificationId = new Random().nextInt(9999) + 124;
		}

		if (TextUtils.isEmpty(content)) {
			content = context
					.getString(R.string.default_notify_content_of_recommend_active);
		}

		// If the activity list is showing, a broadcast tells it directly; otherwise
		// hasNewRecommendActive records the news, skipped when GlobalApp has no instance yet.
		if (isActiveListVisible) {

			Intent broadcastIntent = new Intent(
					"bee_action_notify_have_new_recommend_active");
			context.sendBroadcast(broadcastIntent);
		} else {
			if (GlobalApp.getInstance() != null) {
				GlobalApp.getInstance().hasNewRecommendActive = true;
			}
		}

		Intent intent = new Intent(context, PushWebViewAC.class);
		intent.putExtra("from", 13);
		intent.putExtra("activeId", activeId);
		// Using the notification id as the request code keeps PendingIntents for different ids
		// distinct, and FLAG_UPDATE_CURRENT replaces the extras of an existing one. For example, a
		// second push for activity 40 updates the target of notification 43.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int icon = R.drawable.ic_app_icon;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 构建notification
	
			Notification.Builder builder = new Notification.Builder(context);

			builder.setSmallIcon(icon)
					.setTicker(
							context.getString(R.string.notification_title))
					.setContentTitle(
							context.getString(R.string.notification_content_title))
					.setContentText(content)
					.setContentIntent(pendingIntent);
			// getNotification is the older name for build; FLAG_AUTO_CANCEL then removes the
			// notification when it is tapped, and DEFAULT_SOUND plays the default sound.
			Notification notification = builder.getNotification();

			notification.flags = Notification.FLAG_AUTO_CANCEL;

			notification.defaults = Notification.DEFAULT_SOUND;
			// 发送通知
			mNotificationManager
					.notify(notificationId, notification);
		
	}

	private void showJobProcessNotification(Context context, JSONObject jobject) {
		String parttimeid = "";
		// Unlike the activity handler, content starts as the default text and is replaced only
		// when parttimeid and content are both read. A missing field keeps the default, but an
		// empty content shows empty.
		String content = context.getString(R.string.default_notify_content_of_my_job_process_changed);
		int notificationId = 0;
		try {
			parttimeid = jobject.getString("parttimeid");
			content = jobject.getString("content");

			// The +2 offset keeps progress notifications apart from recommended-job ones for the
			// same job: parttimeid 40 gives 42 here and 41 there. On failure the random id ranges
			// from 123 to 10121.
			notificationId = Integer.parseInt(parttimeid) + 2;
		} catch (JSONException e) {
			e.printStackTrace();
			notificationId = new Random().nextInt(9999) + 123;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			notificationId = new Random().nextInt(9999) + 123;
		}

		// 记录进度有变化的兼职ID，只保存在手机里面
		String currentUserOpenId = Tools.getCurrentUserOpenId(context);
		
		// The job id is stored only for a logged-in user, meaning a non-empty open id. contains
		// keeps the per-user list free of duplicates, and the list is saved only when an id was
		// added.
		if (!TextUtils.isEmpty(currentUserOpenId)) {
			ArrayList<String> ids = Tools.getCurrentUserChangedJobIds(context);
			if (!ids.contains(parttimeid)) {
				ids.add(parttimeid);
				Tools.saveCurrentUserChangedJobIds(context, ids);
			}
		}
		
		
		// With the main screen active, the change is broadcast with the job id, plus
		// haveNewSalaryToConfirm when the content equals the fixed salary-confirmation text.
		// Otherwise only that salary case is remembered, through hasNewSalaryConfirm.
		if (isMainActive ) {
		Intent broadcastIntent = new Intent(
				"bee_action_notify_my_job_process_changed");
		broadcastIntent.putExtra("jobId", parttimeid);
		String confirmStringStr = "工资确认，收到工资单，快来确认吧！";
		if (confirmStringStr.equals(content)) {
			broadcastIntent.putExtra("haveNewSalaryToConfirm", true);
		}
		
		context.sendBroadcast(broadcastIntent);
		} else {
			String confirmStringStr = "工资确认，收到工资单，快来确认吧！";
			if (confirmStringStr.equals(content)) {
				if (GlobalApp.getInstance() != null) {
					GlobalApp.getInstance().hasNewSalaryConfirm = true;					
				}
			} 
			
		}

		// 构建notification
		Intent intent = new Intent(context, MyJobDetailsAC.class);
		// Launch code 12 and the job id go to MyJobDetailsAC; the request code and update flag
		// behave as in the activity notification.
		intent.putExtra("from", 12);
		intent.putExtra("jobId", parttimeid);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int icon = R.drawable.ic_app_icon;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(icon)
				.setTicker(
						context.getString(R.string.notification_title))
				.setContentTitle(context.getString(R.string.notification_content_title))
				.setContentText(content).setContentIntent(pendingIntent);
		Notification notification = builder.getNotification();

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.defaults = Notification.DEFAULT_SOUND;
		// 发送通知
		mNotificationManager.notify(notificationId, notification);
	}

	private void showRecommendJobNotification(Context context,JSONObject jobject) {
		String parttimeid = "";
		String content = context.getString(R.string.default_notify_content_of_recommend_job);
		int notificationId =0 ;
		try {
			parttimeid = jobject.getString("parttimeid");
			content = jobject.getString("content");

			
			// Offset +1; on failure a random id from 122 to 10120 is used instead.
			notificationId = Integer.parseInt(parttimeid) + 1;
		} catch (JSONException e) {
			e.printStackTrace();
			notificationId = new Random().nextInt(9999) + 122;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			notificationId = new Random().nextInt(9999) + 122;
		}

		// The broadcast lets a visible main screen refresh its recommended-job count; otherwise
		// hasNewRecommendJob records it for later.
		if (isMainActive) {
			
			Intent broadcastIntent = new Intent("bee_action_notify_recoomend_job_count_changed");
			context.sendBroadcast(broadcastIntent);
		} else {
			
			if (GlobalApp.getInstance() != null) {
				GlobalApp.getInstance().hasNewRecommendJob = true;
				
			}
			
		}
		
		
		// 构建notification
		Intent intent = new Intent(context, JobDetailsAC.class);
		// Launch code 11 and the job id go to JobDetailsAC.
		intent.putExtra("from", 11);
		intent.putExtra("jobId", parttimeid);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int icon = R.drawable.ic_app_icon;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(context);

		builder.setSmallIcon(icon)
				.setTicker(
						context.getString(R.string.notification_title))
				.setContentTitle(
						context.getString(R.string.notification_content_title))
				.setContentText(content)
				.setContentIntent(pendingIntent);
		Notification notification = builder.getNotification();

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		notification.defaults = Notification.DEFAULT_SOUND;
		// 发送通知
		mNotificationManager
				.notify(notificationId, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
            // Binding happens only when Tools reports that this id still needs to reach the
            // server.
            if (Tools.isNeedBindJPushToServer(regId, context)) {
            	
            	// BindPushIdTask.running keeps two binds from running at once. The parameters are
            	// positional: user token in slot 0, zeros in slots 1-3 and 5, the registration id
            	// in slot 4 and the open id in slot 6.
            	if (!BindPushIdTask.running) {
            		
            		String[] params = new String[7];
            		params[0] = Tools.getCurrentUserToken(context);
            		params[1] = "0";
            		params[2] = "0";
            		params[3] = "0";
            		params[4] = regId ;
            		params[5] = "0";
            		params[6] = Tools.getCurrentUserOpenId(context);
            		// The application context outlives this onReceive call, unlike the receiver's
            		// context.
            		new BindPushIdTask(context.getApplicationContext()).execute(params);
            	} else {
                	// 绑定任务正在运行，保存需要绑定的jpush id
					Tools.getSharedPreferences(context)
							.edit()
							.putString("jpush_id_already_succ",
									"")
							.putString(
									"jpush_id_wait_for_bind",
									regId).commit();
				}
			}

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + message);
			
			// Parsing and notification building run synchronously inside onReceive.
			handleCustomMessage(context, message);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			// Notifications shown by the push SDK itself are only logged, and opening one triggers
			// no navigation here.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The state is read from the intent extra and defaults to false when the extra is
			// absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
