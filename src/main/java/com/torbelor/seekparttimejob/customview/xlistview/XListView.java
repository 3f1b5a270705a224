/*
 * Wraps ListView with a header whose content height grows while the user pulls down at the top,
 * and a footer whose bottom padding grows while the user pulls up at the end. onTouchEvent tracks
 * raw Y and applies each pull at 1/1.8 of finger travel. On release it either starts a refresh or
 * a load-more through XListViewListener, or collapses the pull. The caller ends each with
 * stopRefresh or stopLoadMore. The view registers itself as scroll listener to learn the item
 * count and forwards those events to the caller's listener.
 */
package com.torbelor.seekparttimejob.customview.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.seekparttimejob.tool.DeviceUtils;

/**
 * 下拉刷新、上拉加载更多的 ListView. It has one header row (the pull-to-refresh header), so
 * item positions in click listeners are one more than the adapter's; the footer row shows the
 * load-more hint and starts loading when tapped or pulled up.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Damping: a 90 px finger move changes the header or footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 拖动阻尼

	private final LinearLayout headerView;
	private final LinearLayout headerContent;
	private final TextView headerHint;
	private final TextView headerTime;
	private final ProgressBar headerProgress;
	/**
	 * Pull-down threshold, and the header height held while refreshing: 60 dp.
	 */
	private final int headerHeight;

	private final LinearLayout footerView;
	private final LinearLayout footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;
	/**
	 * Footer pull, 50 dp, beyond which a release starts loading.
	 */
	private final int pullLoadDelta;
	private boolean footerAdded;

	private XListViewListener listener;
	private OnScrollListener userScrollListener;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;
	private boolean refreshing;
	private boolean loading;
	private int footReadyText;
	/**
	 * -1 means no gesture is being tracked; the next touch event seeds it.
	 */
	private float lastY = -1;
	private int totalItemCount;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Registered through super because the override only stores the caller's listener, so this
		// view always sees onScroll and can keep totalItemCount.
		super.setOnScrollListener(this);
		headerHeight = DeviceUtils.dip2px(context, 60);
		pullLoadDelta = DeviceUtils.dip2px(context, 50);

		headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress, new LinearLayout.LayoutParams(headerHeight / 2, headerHeight / 2));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		texts.addView(headerHint);
		texts.addView(headerTime);
		headerContent.addView(texts);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		// Like the footer, the header row wraps its content, whose height is the pulled distance (0 at rest).
		headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// The header is neither selectable nor backed by data. As the only header, it shifts click
		// positions by one.
		addHeaderView(headerView, null, false);

		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		footerProgress = new ProgressBar(context);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress, new LinearLayout.LayoutParams(headerHeight / 3, headerHeight / 3));
		footerHint = new TextView(context);
		footerContent.addView(footerHint);
		footerView = new LinearLayout(context);
		// The footer row stays in the list; hiding it sets its content's height to 0.
		footerView.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		int padding = DeviceUtils.dip2px(context, 10);
		footerContent.setPadding(0, padding, 0, padding);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer content starts at height 0, so the footer stays hidden until
		// setPullLoadEnable(true).
		setFootHintText();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 确保 footer 只添加一次, 且在 setAdapter 之前
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		userScrollListener = l;
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/** 启用/禁用下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE keeps the header's space; it is the flag that stops further pulls.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 启用/禁用上拉加载更多 (hides the footer when disabled) */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			// Disabling clears a running load, so a later stopLoadMore does nothing, and
			// re-enabling shows the ready text.
			loading = false;
		}
		setFootHintText();
		footerContent.getLayoutParams().height = enable ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
		footerContent.requestLayout();
	}

	/** 底部提示文字 (resource id), e.g. "松开载入更多" or "没有更多数据" */
	public void setFootReadyText(int resId) {
		footReadyText = resId;
		setFootHintText();
	}

	/** 刷新结束 */
	public void stopRefresh() {
		// Acts only while refreshing, so repeated calls do nothing.
		if (refreshing) {
			refreshing = false;
			headerProgress.setVisibility(View.GONE);
			headerHint.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			setFootHintText();
		}
	}

	/** 最近刷新时间 */
	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void setFootHintText() {
		// The text is chosen in this order: the loading text, then the caller's resource, then the
		// default "查看更多".
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		if (loading) {
			footerHint.setText("正在加载...");
		} else if (footReadyText != 0) {
			footerHint.setText(footReadyText);
		} else {
			footerHint.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// The same guard covers footer taps, so a tap during a refresh or a running load is
		// ignored.
		if (enablePullLoad && !loading && !refreshing) {
			loading = true;
			setFootHintText();
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0 because pulling back up produces negative deltas.
		headerContent.getLayoutParams().height = Math.max(0, height);
		headerContent.requestLayout();
	}

	private void setFooterPull(int bottom) {
		footerView.setPadding(0, 0, 0, Math.max(0, bottom));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If the down went elsewhere, lastY is still -1. The first event seeds it, so the first
		// delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// A 90 px downward move adds 50 px to the header.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				headerHint.setText(getHeaderHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
				// Pins the list to the top, so the growing header is not turned into a list
				// scroll.
				setSelection(0);
			} else if (enablePullLoad && !loading && getLastVisiblePosition() == totalItemCount - 1
					&& deltaY < 0) {
				// Subtracting a negative delta grows the padding: 36 px up adds 20 px.
				setFooterPull(footerView.getPaddingBottom() - (int) (deltaY / OFFSET_RADIO));
			}
			break;
		default:
			// Every non-down, non-move action (release, cancel and others) ends the pull.
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0 && !refreshing) {
				// Past 60 dp the header settles at 60 dp while refreshing; otherwise it collapses
				// to 0.
				if (enablePullRefresh && getHeaderHeight() > headerHeight) {
					refreshing = true;
					headerProgress.setVisibility(View.VISIBLE);
					headerHint.setText("正在刷新...");
					setHeaderHeight(headerHeight);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			int pulled = footerView.getPaddingBottom();
			if (pulled > 0) {
				setFooterPull(0);
				// A footer pull always snaps back, and loading starts only past 50 dp.
				if (pulled > pullLoadDelta) {
					startLoadMore();
				}
			}
			break;
		}
		// Events still reach ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The count includes the header and footer rows, matching getLastVisiblePosition in the
		// pull-up check.
		this.totalItemCount = totalItemCount;
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
