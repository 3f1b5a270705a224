/*
 * Responds to a letter picked on the letter index. It scrolls the school list to the position
 * mapped to that letter, if there is one, and briefly shows the letter in the hint view.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.MessageCallback;

import java.util.Iterator;
import java.util.Set;

class SelectSchoolItemSelectListener implements MessageCallback {
	final SelectSchoolInfoAC activity;

	SelectSchoolItemSelectListener(SelectSchoolInfoAC activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(String s) {
		//界面中央显示用户手指按下的拼音首字母
		int position = -1;
		// A linear search over firstLetters for a position whose letter equals s; the first match
		// in the key set's iteration order wins.
		Set<Integer> set = activity.firstLetters.keySet();
		Iterator<Integer> iter = set.iterator();
		while(iter.hasNext()) {
			int i = iter.next();
			String letter = activity.firstLetters.get(i);
			if(letter.equals(s)) {
				position = i;
				break;
			}
		}
		if(position >= 0) {	//说明该首字母有匹配的数据列表
			activity.schoolListView.setSelection(position);	//选中ListView中某项
		}
		activity.letterHintView.setText(s);
		activity.letterHintView.setVisibility(View.VISIBLE);
		//延时改变中央自母显示View的visibility，使其消失
		activity.handler.removeCallbacks(activity.hideTipRunnable);
		activity.handler.postDelayed(activity.hideTipRunnable, 1500);
	}
}
