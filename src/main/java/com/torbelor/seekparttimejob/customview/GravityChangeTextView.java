/*
 * TextView that right-aligns its text when the text fits on one line and left-aligns it when it
 * would wrap. It decides on each draw from the last positive width and the text kept by setText.
 */
package com.torbelor.seekparttimejob.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.torbelor.seekparttimejob.tool.LogUtils;

// 根据文本内容重置textview gravity属性
public class GravityChangeTextView extends TextView {

	private String textContent;

	private int lastWidth;

	private Context context;

	public GravityChangeTextView(Context context) {
		super(context);
		this.context = context;
	}

	public GravityChangeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public GravityChangeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int width = getWidth();

		if (width > 0 && width != lastWidth) {

			lastWidth = width;

		}

		// For example, a width of 200 and a text measuring 250 pixels gives LEFT; a text measuring
		// 150 gives RIGHT.
		if (lastWidth > 0) {

			float textWidth = getPaint().measureText(textContent);

			if (textWidth > lastWidth) {

				LogUtils.v("YXD11", "GravityChangeTextView onDraw 需要换行");
				setGravity(Gravity.LEFT);

			} else {

				LogUtils.v("YXD11", "GravityChangeTextView onDraw 单行");
				setGravity(Gravity.RIGHT);

			}

			LogUtils.v("YXD11", "GravityChangeTextView onDraw width= " + width
					+ " / mTextContent = " + textContent + " / textWidth = "
					+ textWidth);

		}

		super.onDraw(canvas);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {

		// A null text is stored as an empty string, which measures 0 and so always right-aligns.
		this.textContent = (text == null ? "" : text.toString());

		super.setText(text, type);
	}

}
