/*
 * A resend countdown split over two views: while ticking, the clickable view is disabled and
 * greyed while a separate view shows the seconds left in parentheses; on finish that view is
 * hidden and the clickable one turns green and active again.
 */
package com.torbelor.seekparttimejob.tool;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

/**
 * 描述: 重新发送验证码，倒计时效果预览
 */
public class TimeCount2 extends CountDownTimer
{
	private TextView mTimeCountTv;
	private TextView mClickTv;
	private Context mContext;

	/**
	 * 
	 * @param millisInFuture
	 *            这个参数是表示总共需要倒计时的时间
	 * @param countDownInterval
	 *            这个参数是表示间隔多少毫秒调用一次onTick方法
	 */
	public TimeCount2(Context context, long millisInFuture, long countDownInterval, TextView timeCountTv, TextView clickTv)
	{
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		mTimeCountTv = timeCountTv;
		mClickTv = clickTv;
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onFinish()
	{// 计时完毕时触发
		// GONE rather than INVISIBLE, so the count view takes up no space once the countdown ends.
		mTimeCountTv.setVisibility(View.GONE);
		mClickTv.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
		mClickTv.setEnabled(true);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTick(long millisUntilFinished)
	{// 计时过程显示
		mClickTv.setEnabled(false);
		mClickTv.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));

		mTimeCountTv.setVisibility(View.VISIBLE);
		// Seconds are truncated by integer division, so 9,500 ms left shows （9秒）.
		mTimeCountTv.setText("（" + millisUntilFinished / 1000 + "秒）");
	}
}
