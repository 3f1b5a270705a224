/*
 * Clickable span for the report screen's text that forwards taps to a wrapped click listener and
 * draws its text without an underline.
 */
package com.torbelor.seekparttimejob.set.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ReportClickableSpan extends ClickableSpan implements View.OnClickListener {

	final ReportAC reportAc;
	private final View.OnClickListener listener;

	public ReportClickableSpan(ReportAC reportAc, View.OnClickListener listener) {
		this.reportAc = reportAc;
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		listener.onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Because super.updateDrawState is not called, the span also skips the default link colour
		// and keeps the surrounding text style.
		ds.setUnderlineText(false);
	}

}
