/*
 * A countdown that locks a verification-code button: each tick disables the TextView, greys it and
 * shows the whole seconds left, and on finish it restores the prompt text, the green color and
 * clickability.
 */
package com.torbelor.seekparttimejob.tool;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

/**
 * 描述: 获取验证码，倒计时效果预览
 */
public class TimeCount extends CountDownTimer
{
	private TextView mTv;
	private Context mContext;

	/**
	 * 
	 * @param millisInFuture
	 *            这个参数是表示总共需要倒计时的时间
	 * @param countDownInterval
	 *            这个参数是表示间隔多少毫秒调用一次onTick方法
	 */
	public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView textView)
	{
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		mTv = textView;
		mContext = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onFinish()
	{// 计时完毕时触发
		mTv.setText(mContext.getString(R.string.get_verifycode));
		mTv.setTextColor(mContext.getResources().getColor(R.color.common_green_color));
		mTv.setEnabled(true);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTick(long millisUntilFinished)
	{// 计时过程显示
		// Disabling on every tick keeps the view locked for the whole count.
		mTv.setEnabled(false);
		mTv.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));
		// Integer division truncates, so 59,900 ms left shows 59秒.
		mTv.setText(millisUntilFinished / 1000 + "秒");
	}
}
