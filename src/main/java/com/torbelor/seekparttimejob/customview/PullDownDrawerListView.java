/*
 * ListView with a pull-down drawer header. Dragging at the top of the list grows a
 * PullDownDrawerListViewHeader, and on release a Scroller animates it either open to headerHeight
 * or shut. onTouchEvent tracks raw Y deltas and calls moveHeader; release calls smoothScrollBack,
 * which starts the scroller, and computeScroll applies each step to the header. The view registers
 * itself as its own scroll listener and forwards events to the listener given to
 * setOnScrollListener, telling it about drawer movement too when it is a HeaderScrollListener. An
 * optional first header, sized from the screen width, sits above the drawer and keeps its own
 * touches.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.torbelor.seekparttimejob.R;

public class PullDownDrawerListView extends ListView implements
		AbsListView.OnScrollListener {
	private float lastY = -1;
	private boolean isPulling = false;
	private OnScrollListener scrollListener;
	PullDownDrawerListViewHeader headerView;
	RelativeLayout headerContent;
	/**
	 * Height of the fully open drawer. onTouchEvent and smoothScrollBack compare the header's
	 * visible height against it.
	 */
	int headerHeight;
	private Scroller scroller;
	private int scrollState;
	private int headResId = -1;
	private View firstHeadView;
	/**
	 * headerHeight is divided by this to get the release threshold. With 2, the drawer opens fully
	 * once more than half of it is showing.
	 */
	private int dragRatio = 2;
	private boolean fadeEnabled;

	public PullDownDrawerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.pull_down_drawer_list_view);

		// Only this constructor reads the styleable attributes. The other two keep headResId at
		// -1, fadeEnabled false and dragRatio 2, so they add no first header.
		headResId = a.getResourceId(0, -1);
		fadeEnabled = a.getBoolean(1, true);
		dragRatio = a.getInteger(2, 2);
		a.recycle();

		initView(context);
	}

	public PullDownDrawerListView(Context context) {
		super(context);
		initView(context);
	}

	public PullDownDrawerListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The listener is set through super so the list itself receives scroll callbacks. The
		// overridden setOnScrollListener only stores the outer listener.
		super.setOnScrollListener(this);
		if (headResId > 0) {
			firstHeadView = LayoutInflater.from(context).inflate(headResId, null);
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			// The height is 155/320 of the screen width; for example, a 720-pixel-wide display
			// gives 720*155/320 = 348 after integer division.
			int heightT = point.x * 155 / 320;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
					heightT);
			params.height = heightT;
			firstHeadView.setLayoutParams(params);
			addHeaderView(firstHeadView);
		}
		headerView = new PullDownDrawerListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.drawer_header_content_rl);
		addHeaderView(headerView);
		// The listener, which is handed this list, runs on every global layout of the header's
		// view tree.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new HeaderLayoutListener(this));
	}

	public void setDrawHeaderLeftUpViewOnClickListener(OnClickListener l) {
		headerView.setDrawHeaderLeftUpViewOnClickListener(l);
	}

	public void setDrawHeaderCenterViewOnClickListener(OnClickListener l) {
		headerView.setDrawHeaderCenterViewOnClickListener(l);
	}

	public void setDrawHeaderRightUpViewOnClickListener(OnClickListener l) {
		headerView.setDrawHeaderRightUpViewOnClickListener(l);
	}

	public void setDrawHeaderLeftViewOnClickListener(OnClickListener l) {
		headerView.setDrawHeaderLeftViewOnClickListener(l);
	}

	public void setDrawHeaderRightViewOnClickListener(OnClickListener l) {
		headerView.setDrawHeaderRightViewOnClickListener(l);
	}

	public void setCountOfParttimejob(int count) {
		headerView.setCountOfParttimejob(count);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;
	}

	private void smoothScrollBack() {
		// Returns at once when the drawer is already shut, so no scroll is started.
		int height = headerView.getVisiableHeight();
		if (height == 0)
			return;
		// default: scroll back to dismiss header.
		int finalHeight = 0;
		// header was fully open when touched: snap back to its full height.
		if (isPulling) {
			// Example with headerHeight 400: a drawer pulled past full to 450 snaps to 400, one
			// released at 300 keeps finalHeight 0 and closes, and one at exactly 400 needs no
			// move.
			if (height > headerHeight) {
				finalHeight = headerHeight;
			} else {
				if (height == headerHeight) {
					return;
				}
			}
		} else {
			// Example with headerHeight 400 and dragRatio 2: released at 250 it opens to 400
			// (distance 150); released at 150 it closes to 0 (distance -150).
			if (height > headerHeight / dragRatio) {
				finalHeight = headerHeight;
			}
		}
		// computeScroll applies scroller positions to the header only while this field is
		// SCROLL_STATE_IDLE.
		scrollState = SCROLL_STATE_IDLE;
		int distance = finalHeight - height;
		int duration = 100;
		// The scroller's Y value starts at the current height and moves by distance over 100 ms.
		// It is used as a header height, not as a scroll offset.
		scroller.startScroll(0, height, 0, distance, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollState == SCROLL_STATE_IDLE) {
				headerView.setVisibleHeight(scroller.getCurrY(), fadeEnabled);
			}
			// Posting another invalidate keeps computeScroll running each frame until the scroller
			// finishes.
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}
	 
	public View getFirstHeadView() {
		return firstHeadView;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float touchX, touchY;
		// Converting to content coordinates lets the touch be compared with the first header's hit
		// rectangle.
		touchX = ev.getX() + getScrollX();
		touchY = ev.getY() + getScrollY();
		Rect r = new Rect();
		if (firstHeadView != null){
			firstHeadView.getHitRect(r);
			if (r.contains((int)touchX, (int)touchY)) {
				// Not intercepting leaves touches on the first header to its child views instead
				// of the list.
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 marks that no position has been recorded. It is reset on release so the next gesture
		// starts fresh.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			// isPulling records whether the drawer was fully open when the finger went down, which
			// selects the snap rule in smoothScrollBack.
			if (headerView.getVisiableHeight() == headerHeight) {
				isPulling = true;
			} else {
				isPulling = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The drawer moves only when the first header is absent or at the top, the finger
			// actually moved, and the drawer is showing or the drag is downward. For example, with
			// the drawer shut an upward delta of -5 is ignored and the list scrolls instead.
			if ((firstHeadView == null || firstHeadView.getTop() == 0) && deltaY != 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				moveHeader(deltaY / 1f);
				notifyScrollListener();
			}
			break;
		default:
			lastY = -1; // 重置
			// Snapping runs only when the first list row is at the top and part of the drawer is
			// showing.
			if (getFirstVisiblePosition() == 0 && headerView.getVisiableHeight() > 0) {
				// 手放开时动画展开 或 收缩到原位
				smoothScrollBack();
			}
			break;
		}

		// Calling super in every case keeps the list's own scrolling and clicks working alongside
		// the drawer.
		return super.onTouchEvent(ev);
	}

	private void moveHeader(float delta) {
		// The header clamps negative results to 0, so dragging upward past shut leaves the drawer
		// closed.
		headerView.setVisibleHeight(
				(int) delta + headerView.getVisiableHeight(), fadeEnabled);
		// setSelection(0) keeps the list pinned to its first row while the drawer changes size.
		// Without a first header, it does this only while the drawer is open.
		if (firstHeadView == null){
			if(headerView.getVisiableHeight() > 0){
				setSelection(0);
			}
		}else{
			setSelection(0);
		}
	}

	final private void notifyScrollListener() {
		// Only listeners that implement HeaderScrollListener hear about drawer movement; plain
		// OnScrollListeners get just the forwarded list events.
		if (scrollListener instanceof HeaderScrollListener) {
			((HeaderScrollListener) scrollListener).onHeaderScroll(this);
		}
	}
}
