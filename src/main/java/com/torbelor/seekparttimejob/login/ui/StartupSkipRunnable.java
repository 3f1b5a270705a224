package com.torbelor.seekparttimejob.login.ui;

/**
 * Posted with a 5000 ms delay so the ad moves on by itself if nobody taps it.
 */
class StartupSkipRunnable implements Runnable{

		final StartupAC activity;
		
		 StartupSkipRunnable(StartupAC activity){
			this.activity = activity;
		}
		
		@Override
		public void run() {
			activity.goToNextPage();
		}
	}
