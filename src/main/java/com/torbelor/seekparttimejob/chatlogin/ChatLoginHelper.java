package com.torbelor.seekparttimejob.chatlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.login.ui.LoginAC;

import java.util.ArrayList;

/**
 * 环信登录与退出
 */
public class ChatLoginHelper {

	/**
	 * Logs in to chat; on success the chat id and password are kept in GlobalApp and the groups and
	 * conversations are loaded. The result reaches the callback on the UI thread.
	 */
	public static void login(final String id, final String pwd, final Activity activity, final EMCallBack callBack) {
		EMChatManager.getInstance().login(id, pwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				GlobalApp.getInstance().setHxId(id);
				GlobalApp.getInstance().setHxPassword(pwd);
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess();
					}
				});
			}

			@Override
			public void onError(final int code, final String message) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callBack.onError(code, message);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** The same login, reported to the handler as what 999 (success) or 998 (failure). */
	public static void login(String id, String pwd, Activity activity, final Handler handler) {
		login(id, pwd, activity, new EMCallBack() {
			@Override
			public void onSuccess() {
				handler.sendEmptyMessage(999);
			}

			@Override
			public void onError(int code, String message) {
				handler.sendEmptyMessage(998);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 退出登录: leaves chat, returns the app to visitor state, closes the after-login screens and
	 * opens the login screen.
	 */
	public static void logout(final Activity activity, final GlobalApp app) {
		app.logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						app.clearLoginInfo();
						for (Activity a : new ArrayList<Activity>(app.afterLoginActivityList)) {
							a.finish();
						}
						Intent intent = new Intent(activity, LoginAC.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(intent);
						activity.finish();
					}
				});
			}

			@Override
			public void onError(int code, final String message) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
