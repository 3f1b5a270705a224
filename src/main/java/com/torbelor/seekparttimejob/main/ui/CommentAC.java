/*
 * Screen showing comments on one job, paged ten at a time, with a bottom bar showing the job kind
 * and salary and a button to write a comment. onCreate reads the job details from the launching
 * Intent, builds the views with the title, attaches listeners, then fills the bottom bar and
 * requests comments 0 to 9. Paging fields are read by loadMore and hasMorePages to compute the
 * next inclusive range. Writing a comment opens another screen for result; a success result clears
 * the list and reloads from the first page.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.main.model.PToCComment;
import com.torbelor.seekparttimejob.main.request2.CommentListTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentAC extends AfterLoginBaseAC implements View.OnClickListener {

	// 求职类型
	private String jobKind;
	// 求职名称
	private String jobTitle;
	// 单位薪资
	private String salary;
	// 时间单位
	private String timeCount;
	// 求职id
	private String jobId;
	// 薪水描述
	private String salaryDisplay;
	// 求职位置描述
	private TextView jobPositionText;
	// 薪水描述组件
	private TextView salaryView;
	// 写评论的按钮组件
	private TextView writeCommentButton;

	private HeaderBar headBar;
	XListView listView;
	CommentListAdapter commentAdapter;
	CustomLoadingLayout loadingLayout;
	TextView loadTipText;

	/**
	 * Shared with the adapter; reloadComments clears this same instance rather than replacing it.
	 */
	List<PToCComment> comments;
	// 总记录数
	int totalCount;
	// 已加载的页数
	int loadedPages;
	// 第一个评论在总的集合的位置
	int startIndex;
	// 最后一个评论在总的集合的位置
	int endIndex;

	CommentListTask commentTask;

	private final int pageSize = 10;

	// 是否已评论
	private boolean evaluated = false;

	boolean initialized = false;
	/**
	 * 是否正在加载
	 */
	boolean refreshing = false;
	/**
	 * 是否正在加载更多
	 */
	boolean loadingMore = false;
	/**
	 * 是否有更多数据
	 */
	boolean hasMore = true;
	// 是否已投递
	private boolean applied;

	private void initViews() {
		headBar = HeaderBar.createStringTitle(
				findViewById(R.id.ac_ct_head), jobTitle + "评论", true,
				R.drawable.ic_head_back, false, 0, false, 0);
		jobPositionText = (TextView) findViewById(R.id.ac_ct_bottom_info_left_position_desc_tv);
		salaryView = (TextView) findViewById(R.id.ac_ct_bottom_info_left_salary_tv);
		writeCommentButton = (TextView) findViewById(R.id.ac_ct_bottom_info_right_tv);
		loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_ct_loading_cll);
		loadTipText = (TextView) findViewById(R.id.ac_ct_load_tip_tv);
		listView = (XListView) findViewById(R.id.ac_ct_comment_ptrltv);
		setupListView(listView);
	}

	/**
	 * 加载一个分页的数据
	 * 
	 * @param startIndex
	 *            开始索引
	 * @param endIndex
	 *            结束索引
	 */
	private void loadPage(int startIndex, int endIndex) {
		commentTask = new CommentListTask(this, new CommentHandler2(this));
		// Positional parameters: stored login token (empty string when absent), job id, start and
		// end indexes, and a trailing empty string.
		String[] params = { 
				mPrefer.getString("last_login_suc_token", ""),
				jobId, startIndex + "", endIndex + "", "" };
		commentTask.execute(params);
	}

	/**
	 * 设定列表组件的默认属性
	 * 
	 * @param lv
	 *            列表组件
	 */
	private void setupListView(XListView lv) {
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		// With these flags images keep loading during a normal scroll and pause only during a
		// fling.
		lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
	}

	/**
	 * 根据状态变化更新写评论的按钮
	 * 
	 * @param hasComment
	 *            是否已评论
	 */
	void updateCommentButton(boolean hasComment) {
		// Only a change of state touches the button; a first call with false leaves it as the
		// layout defined it, because evaluated already starts false.
		if (this.evaluated != hasComment) {
			this.evaluated = hasComment;
			if (this.evaluated) {
				// Once commented, the button is made unclickable, greyed out and relabelled so a
				// second comment cannot be started from here.
				writeCommentButton.setClickable(false);
				writeCommentButton
						.setBackgroundColor(getResources().getColor(
								R.color.apply_unclickable));
				writeCommentButton.setText(R.string.you_alreay_evaluate);
			} else {
				writeCommentButton.setClickable(true);
				writeCommentButton.setBackgroundColor(getResources().getColor(
						R.color.orange));
				writeCommentButton.setText(R.string.write_comment);
			}
		}
	}

	/**
	 * 设置下拉组件的底部文字提示
	 * 
	 * @param hasMore
	 *            是否还有更多数据供拉取
	 * @param lv
	 *            下拉组件
	 */
	void setFootHint(boolean hasMore, XListView lv) {
		lv.setFootReadyText(hasMore ? R.string.xlistview_footer_hint_ready
				: R.string.have_no_datas_to_load_more);
	}

	private void bindListeners() {
		// Only the write button is routed to this class's onClick here.
		headBar.setLeftIconListener(new CommentFinishListener(this));
		listView.setXListViewListener(new CommentLoadListener(this));
		writeCommentButton.setOnClickListener(this);
	}

	/**
	 * 刷新列表
	 */
	final void refresh() {
		refreshing = true;
		loadingMore = false;
		// Disabling pull-load stops a load-more request starting while the refresh is pending.
		listView.setPullLoadEnable(false);
		loadPage(0, 9);
	}

	/**
	 * 加载更多数据
	 */
	final void loadMore() {
		hasMore = hasMorePages();
		if (hasMore) {
			refreshing = false;
			loadingMore = true;
			listView.setPullRefreshEnable(false);
			// Same arithmetic as the activity list: with totalCount 13, startIndex 0 and endIndex
			// 9 the next range is 10 to 9 + 3 = 12.
			int currStartIndex = startIndex + pageSize;
			int remainCount = totalCount - (endIndex + 1);
			int currEndIndex = remainCount >= pageSize ? endIndex + pageSize
					: remainCount + endIndex;
			loadPage(currStartIndex, currEndIndex);
		} else {
			// With no pages left, no request is sent and the runnable is posted to run after 500
			// ms.
			new Handler().postDelayed(new CommentRefreshRunnable(this), 500);
		}
	}

	/**
	 * 判断是否还有未加载的分页
	 */
	private boolean hasMorePages() {
		// Rounds up: 13 comments make 2 pages, so after one page has loaded another is still
		// available.
		int pages = totalCount / pageSize;
		if (totalCount % pageSize > 0) {
			pages++;
		}
		return loadedPages < pages;
	}

	/**
	 * 初始化求职信息，并开始加载评论分页
	 */
	private void initJobInfo() {
		comments = new ArrayList<PToCComment>();
		// The list must exist before the adapter wraps it, and creating the adapter also fires the
		// first page request.
		initCommentAdapter();

		jobPositionText.setText(jobKind);
		// A salary of "0" is blanked so only the time unit shows; salary "80" with timeCount "/h"
		// would display "80/h".
		String salaryText = "0".equals(salary) ? "" : salary;
		salaryDisplay = salaryText + timeCount;
		salaryView.setText(salaryDisplay);
	}

	/**
	 * 初始化列表适配器
	 */
	private void initCommentAdapter() {
		commentAdapter = new CommentListAdapter(this, comments);
		listView.setAdapter(commentAdapter);
		initialized = true;
		loadPage(0, 9);
	}

	private void openWriteComment() {
		Intent intent = new Intent(this, WriteCommentAC.class);
		intent.putExtra("partTimeJobId", this.jobId);
		// Request code 18 is matched in onActivityResult to recognise this screen's return.
		this.startActivityForResult(intent, 18);
	}

	/**
	 * 刷新评论
	 */
	private void reloadComments() {
		comments.clear();
		// The list is hidden and the loading view shown until the new first page arrives.
		listView.setVisibility(View.INVISIBLE);
		loadTipText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		initialized = true;
		loadPage(0, 9);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must match; any other result, including a cancelled one, leaves the list
		// untouched.
		if (requestCode == 18 && resultCode == 118) {// 编写评论成功返回
			reloadComments();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_ct_bottom_info_right_tv:
			// Visitors are asked to register first; signed-in users may write only if the Intent
			// marked the job as applied to.
			if (Tools.isVisitor(mPrefer)) {
				Tools.inviteToRegist(this,
						this.getString(R.string.need_to_login),
						this.getString(R.string.need_to_login_for_write_comment));
			} else {
				if (applied) {
					openWriteComment();
				} else {
					Toast.makeText(
							this,
							R.string.can_not_write_comment_because_no_apply_the_job,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.ac_ct_load_tip_tv:
			// A retry happens only when the tip currently shows the load-failure text; clicks on
			// any other tip text do nothing.
			if (getString(R.string.sorry_please_try_again_later).equals(
					loadTipText.getText().toString())) {// 加载失败
				reloadComments();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_comment);
		// Extras must be read before initViews, since the header title is built from jobTitle; a
		// missing title would be concatenated as the text "null".
		jobTitle = getIntent().getStringExtra("advertisetitle");
		jobKind = getIntent().getStringExtra("jobKind");
		salary = getIntent().getStringExtra("salary");
		timeCount = getIntent().getStringExtra("timeCount");
		jobId = getIntent().getStringExtra("idFromNet");
		applied = getIntent().getBooleanExtra("isApply", false);
		initViews();
		bindListeners();
		initJobInfo();
	}

}
