/*
 * Shows the current user's notification messages in a swipe list, first from stored rows and then
 * from a network fetch. onCreate builds the views and binds listeners, then loadMessages reads up
 * to 50 stored rows for the user's open id. loadMessages then starts a fetch and posts a
 * DelayedLoadTask after 500 ms. The static pendingMessage hands a message to NotifyMsgDetailsAC,
 * which reads and clears it. A deletion made there comes back through onActivityResult with result
 * 120 and the row's position. isFromNotification decides whether back and the job-list link start
 * a fresh task.
 */
package com.torbelor.seekparttimejob.msgnotify.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.LoadingDialog;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.main.ui.MainAC;
import com.torbelor.seekparttimejob.main.ui.PartTimeJobListAC;
import com.torbelor.seekparttimejob.model.NotifyMessage;
import com.torbelor.seekparttimejob.msgnotify.task.NotifyListLoadTask;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.ScreenUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 消息通知
 */
public class NotifyMsgAC extends AfterLoginBaseAC {

	// 静态变量，用来在消息通知列表、消息通知详情之间传递对象
	public static NotifyMessage pendingMessage = null;

	private TitleBar header;// 标题栏
	SwipeListView swipeListView;// 滑动列表
	TextView emptyTipView;// 空数据提示
	List<NotifyMessage> messages;// 消息队列
	CustomLoadingLayout loadingLayout;
	TextView loadTipView;// 加载信息时显示的提示

	NotifyMsgAdapter adapter;// 消息列表adapter
	private Handler handler = new Handler();// 用来发送延时任务
	private int screenWidth;// 屏幕的宽度
	int tipOffset;// 提示动画的位移距离
	int selectedPosition = -1;// 选中的当前位置

	/**
	 * This is set at the end of onCreate, after loadMessages has run; openPartTimeJobList and
	 * onBackPressed read it.
	 */
	boolean isFromNotification;// 是否由消息通知栏触发
	
	/**
	 * 获取通知消息(如果是手动刷新，则显示对话框;否则显示自定义的进度条)
	 */
	private void fetchMessages(boolean isManualRefresh) {

		// Only a manual refresh shows the modal LoadingDialog; the same flag is passed on to
		// NotifyListCallback.
		if (isManualRefresh) {// 拉动手动刷新
			LoadingDialog.getInstance().show(NotifyMsgAC.this,
					getString(R.string.pdm_now_get_new_msg), false);
		} 

		String lastNotifyMsgId = Tools
				.getCurUserLastNotifyMsgId(preferences);
		NotifyListLoadTask loadTask = new NotifyListLoadTask(
				NotifyMsgAC.this, new NotifyListCallback(
						NotifyMsgAC.this, isManualRefresh));

		// The request always asks for page 1, along with the last notify message id stored for the
		// current user.
		String currentPage = 1 + "";
		String token = Tools.getCurrentUserToken(preferences);
		String openId = Tools.getCurrentUserOpenId(preferences);

		loadTask.execute(token, currentPage, lastNotifyMsgId, openId);
	}

	/**
	 * 绑定界面上触发的所有事件
	 */
	private void bindListeners() {

		header.setLeftListener(new HeadBackListener(NotifyMsgAC.this));
		header.setRightListener(new HeadClearListener(this));
		swipeListView
				.setSwipeListViewListener(new NotifySwipeListener(this));
	}

	/**
	 * 返回到主页
	 */
	final void backToMain() {

		Intent intent = new Intent(this, MainAC.class);
		intent.putExtra("from", "notificationClick");
		// NEW_TASK with CLEAR_TASK discards the current task, so MainAC becomes its only activity
		// and back from it does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 *打开招聘会
	 */
	final void openPartTimeJobList() {
		Intent intent = new Intent(this, PartTimeJobListAC.class);
		// From a notification, source 3 with a cleared task makes PartTimeJobListAC fetch from the
		// network and open MainAC on back. Otherwise, source 4 makes it show the stored jobs.
		if (isFromNotification) {
			intent.putExtra("from", 3);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			intent.putExtra("from", 4);
		}
		
		startActivity(intent);
		finish();
	}

	/**
	 * 清空所有通知消息
	 */
	final void clearAll() {
		// Doubling single quotes keeps the open id a single SQL string literal, so a'b is written
		// as 'a''b'. String.valueOf turns a null id into the text null.
		FinalDb db = dbManager.getDb();
		// Deletes only the current user's NotifyMessage rows.
		db.deleteByWhere(
				NotifyMessage.class, "userOpenId = '"
						+ String.valueOf(Tools.getCurrentUserOpenId(preferences)).replace("'", "''") + "'");
		messages.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		header = TitleBar.create(
				findViewById(R.id.ac_nm_head),
				R.string.menu_msg, true, R.drawable.ic_head_back,
				true, R.drawable.ic_head_clear, false,
				0);
		swipeListView = (SwipeListView) findViewById(R.id.ac_nm_datas_ltv);
		configureSwipe();
		emptyTipView = (TextView) findViewById(R.id.ac_nm_tip_tv);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_nm_loading_cll);
		loadTipView = (TextView) findViewById(R.id.ac_nm_load_tip_tv);
	}

	/**
	 * 配置滑动参数
	 */
	private void configureSwipe() {

		int type = 3; // 定义拖动模式
		swipeListView.setSwipeMode(type); // 设置拖动模式
		swipeListView
				.setSwipeActionLeft(0); // 设置左滑动作
		screenWidth = ScreenUtils.getScreenWidth(this);
		// Open rows are offset by four fifths of the screen width; a width of 1080 gives 864.
		swipeListView.setOffsetLeft(screenWidth * 4 / 5); // 屏幕宽度的4/5
		swipeListView.setAnimationTime(0); // 动画时间
		swipeListView.setSwipeOpenOnLongPress(false);
	}

	/**
	 * 本地消息通知列表
	 */
	private void loadMessages() {

		// Reads at most 50 rows for the current user, ordered by isRead ascending and then by
		// newest createTime. The open id is quoted the same way as in clearAll.
		messages = new ArrayList<NotifyMessage>();

		FinalDb db = dbManager.getDb();
		messages.addAll(db.findAllByWhere(NotifyMessage.class,
				"userOpenId = '" + String.valueOf(Tools.getCurrentUserOpenId(preferences)).replace("'", "''")
						+ "'", "isRead asc,createTime desc limit 50"));
		// The fetch starts right after the stored rows are read, without a dialog. The delayed
		// task goes on the shared handler 500 ms later.
		fetchMessages(false);

		// “暂时没有兼职消息提示”的动画效果
		handler.postDelayed(new DelayedLoadTask(NotifyMsgAC.this), 500);
	}

	/**
	 * 做“暂时没有兼职消息提示”的动画效果
	 */
	final void startTipAnimation() {

		LogUtils.v("YXD3", "触发startTipAnimation");

		// Moves the empty-data tip by tipOffset along Y and back to 0 over 2000 ms, easing in and
		// out.
		ObjectAnimator animTip = ObjectAnimator.ofFloat(emptyTipView,
				"translationY", 0.0f, tipOffset, 0.0f).setDuration(
				2000);
		animTip.setInterpolator(new AccelerateDecelerateInterpolator());
		animTip.start();
	}


	/**
	 * Public entry point for a user-triggered refresh, which shows the loading dialog.
	 */
	public void refreshMessages() {
		fetchMessages(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 删除一项返回之后
		if (requestCode == 20
				&& resultCode == 120) {
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				// The row is removed from the list by position, then deleted from the table by its
				// idFromNet, so the list and the stored rows stay in step.
				NotifyMessage removeMessage = messages.remove(position);
				// 从数据库中删除项
				FinalDb db = dbManager.getDb();
				db.deleteByWhere(NotifyMessage.class, "idFromNet = '"
						+ String.valueOf(removeMessage.getIdFromNet()).replace("'", "''") + "'");
				swipeListView.g();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {

		if (isFromNotification) {
			backToMain();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_notify_msg);
		// 实例化组件
		initViews();
		bindListeners();
		loadMessages();

		// Calling equals on the constant treats a missing fromWhere extra as false rather than
		// failing.
		if ("msg_notify_click"
				.equals(getIntent().getStringExtra("fromWhere"))) {
			isFromNotification = true;
		} else {
			isFromNotification = false;
		}
	}
}
