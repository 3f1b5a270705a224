/*
 * Keeps the amount typed into the activity's moneyEdit in money form: at most two decimals, no
 * bare leading point and no leading zero before a digit. Each fix rewrites the field and moves the
 * cursor to a fixed place.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.torbelor.seekparttimejob.tool.LogUtils;

class AmountTextWatcher implements TextWatcher {

	final WithdrawBalanceAC activity;
	
	AmountTextWatcher(WithdrawBalanceAC activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		LogUtils.v("YXD10", "onTextChanged S = " + s.toString());
		
		//验证输入的数据是否合法，只允许输入小数点下2位
		if (s.toString().contains(".")) {
			// Counts the digits after the point. For "12.345" (length 6, point at 2), 6-1-2 = 3 >
			// 2, so the text is cut to "12.34" and the checks below see that text.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				activity.moneyEdit.setText(s);
				activity.moneyEdit.setSelection(s.length());
			}
		}
		//判断小数点是否在字符串起始位置
		if (s.toString().trim().substring(0).equals(".")) {
			// Only a text that is just "." matches. It becomes "0." with the cursor after the
			// point.
			s = "0" + s;
			activity.moneyEdit.setText(s);
			activity.moneyEdit.setSelection(2);
		}

		//如果起始位置如果为0，其后面跟的不是小数点，则将该0移除
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			// "05" becomes "5", but "0.5" is kept because its second character is the point.
			if (!s.toString().substring(1, 2).equals(".")) {
				activity.moneyEdit.setText(s.subSequence(1, s.length()));
				activity.moneyEdit.setSelection(1);
				return;
			}
		}
	
	}
	
}
