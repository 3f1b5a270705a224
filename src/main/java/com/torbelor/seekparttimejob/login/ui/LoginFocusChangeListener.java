package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.tool.LogUtils;

class LoginFocusChangeListener implements View.OnFocusChangeListener {

	final LoginAC activity;
	
	LoginFocusChangeListener(LoginAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus swaps a field's icon to the input style and blur swaps it back; username focus
		// sets loggingIn, password focus sets visitorMode, and both are cleared on blur.
		if (hasFocus) {
			LogUtils.v("YXD8", "hasFocus");
			switch (v.getId()) {
			case R.id.ac_lg_input_username_et:
				activity.loggingIn = true;
				activity.usernameIcon.setImageResource(R.drawable.ic_phone_input);
				break;
			case R.id.ac_lg_input_pwd_et:
				activity.visitorMode = true;
				activity.pwdIcon.setImageResource(R.drawable.ic_pwd_input);
				break;
			default:
				break;
			}
		} else {
			LogUtils.v("YXD8", "loseFoucs");
			switch (v.getId()) {
			case R.id.ac_lg_input_username_et:
				activity.loggingIn = false;
				activity.usernameIcon.setImageResource(R.drawable.ic_phone_normal);
				break;
			case R.id.ac_lg_input_pwd_et:
				activity.visitorMode = false;
				activity.pwdIcon.setImageResource(R.drawable.ic_pwd_normal);
				break;
			default:
				break;
			}
		}
	}

}
