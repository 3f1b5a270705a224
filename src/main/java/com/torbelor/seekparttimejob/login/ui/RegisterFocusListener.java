/*
 * Swaps the icon beside each RegisterAC input field between a highlighted and a plain drawable as
 * that field gains or loses focus. One listener instance can serve all five fields because it
 * tells them apart by view id.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

import com.torbelor.seekparttimejob.R;

class RegisterFocusListener implements View.OnFocusChangeListener {

	final RegisterAC activity;

	RegisterFocusListener(RegisterAC activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Views with any other id fall to the default branch and leave every icon unchanged.
		switch (v.getId()) {
		case R.id.ac_rt_phone_et:
			activity.phoneIcon.setImageResource(hasFocus ? R.drawable.ic_phone_input : R.drawable.ic_phone_normal);
			break;
		case R.id.ac_rt_verifycode_et:
			activity.verifyCodeIcon.setImageResource(hasFocus ? R.drawable.ic_register_verifycode_inputing
					: R.drawable.ic_register_verifycode);
			break;
		case R.id.ac_rt_pwd_et:
			activity.pwdIcon.setImageResource(hasFocus ? R.drawable.ic_pwd_input : R.drawable.ic_pwd_normal);
			break;
		case R.id.ac_rt_pwd_again_et:
			activity.pwdAgainIcon.setImageResource(hasFocus ? R.drawable.ic_pwd_input : R.drawable.ic_pwd_normal);
			break;
		case R.id.ac_rt_referrer_et:
			activity.referrerIcon.setImageResource(hasFocus ? R.drawable.ic_referrer_inputing : R.drawable.ic_referrer);
			break;
		default:
			break;
		}
	}

}
