/*
 * Back listener for MyBalanceAC. It passes result code 147 to the caller only when the activity
 * marked its data as changed, and then always finishes.
 */
package com.torbelor.seekparttimejob.wallet.ui;

import android.view.View;

class MyBalanceBackListener implements View.OnClickListener {

	final MyBalanceAC activity;
	
	MyBalanceBackListener(MyBalanceAC activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When changed is false, no result is set, so the caller sees the default result.
		if (activity.changed) {			
			activity.setResult(147);
		}
		activity.finish();
	};

}
