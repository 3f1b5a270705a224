/*
 * Lays the children side by side, each one view-width wide, and pages between them by scrolling
 * the whole group horizontally. A drag moves the scroll directly. On release, either the fling
 * velocity or the nearest half-width picks the target page, and scrollToScreen animates there
 * through the Scroller that computeScroll drains frame by frame. Layout restarts the auto-paging
 * timer whenever the child count changes, and detaching from the window stops it.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.Timer;

/**
 * 左右滑动翻页的布局 (notice banner): each child is one screen. It pages by swipe and, with more
 * than one page, by itself every 5 s (AutoScrollTask, bouncing between the first and last page;
 * codes 273 = previous, 274 = next).
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Fling speed in pixels per second (velocity is computed per 1000 ms). Above it, a release
	 * moves one page however short the drag was.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final long AUTO_SCROLL_PERIOD = 5000;

	int curScreen;
	/**
	 * Starts at 274, so auto paging first moves forward.
	 */
	int scrollState = 274;
	Handler scrollHandler = new ScrollHandler(this);

	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private boolean dragging;
	private ViewChangeListener viewChangeListener;
	private Timer timer;
	/**
	 * Child count the running timer was started for. onLayout compares against it, so the timer
	 * restarts only when pages change, and the 0 set on detach forces a restart on the next
	 * layout.
	 */
	private int autoScrollPages;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurScreen() {
		return curScreen;
	}

	public void setOnViewChangeListener(ViewChangeListener listener) {
		viewChangeListener = listener;
	}

	/** 滑动到指定屏 */
	public void scrollToScreen(int whichScreen) {
		// Clamps the target to an existing page, so callers may pass -1 or the child count. With
		// no children, min gives -1 and max lifts it to 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			// The animation lasts twice the pixel distance in milliseconds, so a 360 px page move
			// takes 720 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			invalidate();
		}
		// The listener hears only real page changes; snapping back to the current page still
		// animates but reports nothing.
		if (whichScreen != curScreen) {
			curScreen = whichScreen;
			if (viewChangeListener != null) {
				viewChangeListener.OnViewChange(curScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans [i*width, (i+1)*width), so page n shows at scrollX n*width. With a
			// width of 360, page 2 starts at 720.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// After children are removed, this falls back to the first page instead of pointing past
		// the end.
		if (curScreen >= getChildCount()) {
			curScreen = 0;
		}
		// The view jumps to the page offset only when no animation is running, so a relayout in
		// mid-scroll does not cut the animation short.
		if (scroller.isFinished()) {
			scrollTo(curScreen * width, 0);
		}
		if (getChildCount() != autoScrollPages) {
			startAutoScroll();
		}
	}

	private void startAutoScroll() {
		stopAutoScroll();
		autoScrollPages = getChildCount();
		if (autoScrollPages > 1) {
			timer = new Timer();
			timer.schedule(new AutoScrollTask(this, autoScrollPages), AUTO_SCROLL_PERIOD, AUTO_SCROLL_PERIOD);
		}
	}

	private void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoScroll();
		autoScrollPages = 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A down that arrives while a page is still animating is intercepted at once, so the
			// user can catch the moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Content moves opposite to the finger: dragging 30 px left scrolls 30 px right.
			scrollBy((int) (lastMotionX - x), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && curScreen > 0) {
				scrollToScreen(curScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
				scrollToScreen(curScreen + 1);
			} else if (getWidth() > 0) {
				// Snaps to the nearest page: at a width of 360 and scrollX 500, (500+180)/360 = 1.
				scrollToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		// Consumes every event, so the view keeps getting the moves and the release that follow
		// the down.
		return true;
	}
}
