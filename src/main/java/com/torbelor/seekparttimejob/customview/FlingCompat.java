/*
 * Wraps either a Scroller or an OverScroller, picked once in the constructor by platform level
 * (below 9 it uses Scroller). Each fling, stop, progress and position call is forwarded to
 * whichever one was created, so exactly one of the two fields is non-null and it matches
 * useLegacy.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * 内部辅助类
 * 作用：以API 9为分界，兼容OverScroller与Scroller
 * 
 *
 */
class FlingCompat{
	final TouchImageView view;

	/** 是否使用过时方法 **/
	boolean useLegacy;
	Scroller scroller;
	OverScroller overScroller;
	
	public FlingCompat(TouchImageView view, Context context){
		this.view = view;
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion < 9) {
			useLegacy = true;
			scroller = new Scroller(context);
		} else {
			useLegacy = false;
			overScroller = new OverScroller(context);
		}
	}

	public void fling(int startX, int startY, int velocityX, int velocityY,
			int minX, int maxX, int minY, int maxY) {
		if (useLegacy) {
			scroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY);
		}
		else{
			overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX,
					minY, maxY);
		}
	}

	public void forceFinished(boolean finished) {
		if (useLegacy) {
			scroller.forceFinished(finished);
		}
		else{
			overScroller.forceFinished(finished);
		}
	}

	public boolean isFinished() {
		return useLegacy ? scroller.isFinished() : overScroller.isFinished();
	}

	/**
	 * Returns true while the animation is still running and updates the position that getCurrX and
	 * getCurrY report; FlingAnimation calls it once per frame.
	 */
	public boolean computeScrollOffset() {
		if (useLegacy) {
			return scroller.computeScrollOffset();
		} else {
			return overScroller.computeScrollOffset();
		}
	}

	public int getCurrX() {
		return useLegacy ? scroller.getCurrX() : overScroller.getCurrX();
	}

	public int getCurrY() {
		return useLegacy ? scroller.getCurrY() : overScroller.getCurrY();
	}
	
}
