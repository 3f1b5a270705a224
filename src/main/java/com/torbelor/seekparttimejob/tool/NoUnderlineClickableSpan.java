/*
 * A text span that forwards each tap to the listener given at construction and draws its text
 * without an underline.
 */
package com.torbelor.seekparttimejob.tool;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderlineClickableSpan extends ClickableSpan implements View.OnClickListener
{
	private final View.OnClickListener mListener;

	public NoUnderlineClickableSpan(View.OnClickListener listener)
	{
		super();
		mListener = listener;
	}

	@Override
	public void onClick(View widget)
	{
		mListener.onClick(widget);
	}

	/**
	 * The base updateDrawState is not called, so besides dropping the underline the text also
	 * keeps the surrounding paint color instead of switching to the link color.
	 */
	@Override
	public void updateDrawState(TextPaint ds)
	{
		// 不需要下划线
		ds.setUnderlineText(false);
	}

}
