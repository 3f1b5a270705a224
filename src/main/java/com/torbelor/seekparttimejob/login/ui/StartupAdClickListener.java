package com.torbelor.seekparttimejob.login.ui;

import android.content.Intent;
import android.view.View;

class StartupAdClickListener implements View.OnClickListener {

	final StartupAnimationListener owner;
	
	StartupAdClickListener(StartupAnimationListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Cancel the pending auto-skip first, or goToNextPage would still run after the web page
		// opens.
		owner.activity.handler.removeCallbacks(owner.activity.jumpRunnable);
		// 跳转到超链接的页面
		Intent intent = new Intent(owner.activity, SimpleWebViewBeforeLoginAC.class);
		intent.putExtra("url", owner.activity.currentNotice.getHttpUrl());
		// "from" 0 marks the startup ad; RegisterAgreementClickListener sends 1.
		intent.putExtra("from", 0);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

}
