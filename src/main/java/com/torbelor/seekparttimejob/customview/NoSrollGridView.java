package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 禁止滑动的GridView
 */
public class NoSrollGridView extends GridView {

	public NoSrollGridView(Context context) {
		super(context);
	}

	public NoSrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 以最大尺寸和AT_MOST模式测量高度，使GridView完整显示全部内容。
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits,
		// leaving 30 bits for the size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
