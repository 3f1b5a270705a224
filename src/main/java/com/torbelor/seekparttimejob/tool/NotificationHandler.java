/*
 * A Handler that drives one download notification whose custom view holds a text line, a progress
 * bar and a status icon. Message codes 34 and 35 build the notification and apply arg1 as
 * progress, 36 updates progress from arg1, and 37 removes the notification.
 * changeUIAccordToProgress maps 100 to a finished state whose tap opens InstallApkActivity with
 * apkPath, -1 to an error state, and any other value to a running percentage. initNotification
 * must run before any progress update, because the state is written into mNotify.
 */
package com.torbelor.seekparttimejob.tool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;

/**
 * 描述:通知栏
 */
public class NotificationHandler extends Handler
{
	private Notification mNotify;
	private Context mContext;
	private NotificationManager mNotifyManager;
	// Set by DownloadApkTask; passed to InstallApkActivity when the finished notice is tapped.
	public String apkPath;

	// 构造器
	public NotificationHandler(Context context)
	{
		this.mContext = context;
		mNotifyManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressWarnings("deprecation")
	private void initNotification(int progress)
	{
		// 新建一个通知
		mNotify = new Notification.Builder(mContext).setSmallIcon(R.drawable.ic_app_icon).setTicker(mContext.getString(R.string.download_begin)).setWhen(System.currentTimeMillis())
				.setContent(new RemoteViews(GlobalApp.getInstance().getPackageName(), R.layout.notifycation_download)).setOngoing(true).getNotification();

		// Applies the starting progress at once, so the new notification is posted with its text,
		// bar and icon already filled in.
		changeUIAccordToProgress(progress);
	}

	/**
	 * Only writes fields of mNotify; nothing appears until the caller posts it with notify.
	 */
	private void refreshState(String ticker, boolean refreshWhen, int resId, int progress, String text, Intent intent)
	{
		LogUtils.v("YXD4", "刷新界面数据");
		// 通知栏需要更新下载进度
		mNotify.tickerText = ticker;
		if (refreshWhen)// 刷新显示时间
			mNotify.when = System.currentTimeMillis();
		mNotify.contentView.setTextViewText(R.id.nc_download_text_tv, text);
		// Max is fixed at 100, so progress reads as a percentage; false keeps the bar determinate.
		mNotify.contentView.setProgressBar(R.id.nc_download_pb, 100, progress, false);
		mNotify.contentView.setImageViewResource(R.id.nc_download_iv, resId);
		// 为notification设置intent
		mNotify.contentIntent = PendingIntent.getActivity(GlobalApp.getInstance(), R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * 根据进度改变UI
	 * 
	 * @param progress
	 *            进度
	 */
	public void changeUIAccordToProgress(int progress)
	{

		LogUtils.v("YXD4", "传递过来的进度 = " + progress);

		// Built on every call but attached only when progress is 100; apkPath is read here, so it
		// must be set before the final update.
		Intent intent = new Intent(GlobalApp.getInstance(), InstallApkActivity.class).putExtra("apkPath", apkPath);
		// An intent with no target, used for the running and error states, so those taps are not
		// routed to the installer.
		Intent intent2 = new Intent();
		if (progress == 100)
		{
			// 下载结束
			refreshState(mContext.getString(R.string.download_done), true, android.R.drawable.stat_sys_download_done, 100, mContext.getString(R.string.download_done), intent);
		} else
		{
			// A progress value of -1 marks a failed download. The bar is reset to 0 and the notice
			// becomes removable by the user.
			if (progress == -1)
			{
				// 下载出错
				mNotify.flags = Notification.FLAG_AUTO_CANCEL;
				refreshState(mContext.getString(R.string.download_error), true, android.R.drawable.stat_notify_error, 0, mContext.getString(R.string.download_error), intent2);
			} else
			{
				// The time is left unchanged while running; progress 42, for example, shows the
				// download_progress text followed by 42%.
				refreshState(mContext.getString(R.string.downloading), false, android.R.drawable.stat_sys_download, progress, mContext.getString(R.string.download_progress) + progress + "%",
						intent2);
			}
		}
		// Posting under the same id replaces the shown notification instead of adding another;
		// message 37 cancels this same id.
		mNotifyManager.notify(121, mNotify);
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg != null)
		{
			switch (msg.what)
			{
			// Both codes create a new Notification, which drops any auto-cancel flag left by an
			// earlier error.
			case 34:// 下载
				initNotification(msg.arg1);
				break;
			case 35:// 准备下载
				initNotification(msg.arg1);
				break;
			case 36:// 正在下载
				changeUIAccordToProgress(msg.arg1);
				break;
			case 37:
				NotificationManager manager = (NotificationManager) GlobalApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(121);// 取消下载通知
				break;
			}
		}
	}
}
