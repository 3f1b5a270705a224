package com.torbelor.seekparttimejob.login.ui;

import android.view.View;

class StartupSkipClickListener implements View.OnClickListener {

	final StartupAnimationListener owner;
	
	StartupSkipClickListener(StartupAnimationListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Remove the timer so goToNextPage is not called a second time.
		owner.activity.handler.removeCallbacks(owner.activity.jumpRunnable);
		owner.activity.goToNextPage();
	}

}
