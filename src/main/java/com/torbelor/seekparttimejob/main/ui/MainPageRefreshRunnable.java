package com.torbelor.seekparttimejob.main.ui;

class MainPageRefreshRunnable implements Runnable {
    final MainV2AC host;

    MainPageRefreshRunnable(MainV2AC host) {
        this.host = host;
    }

    @Override
    public void run() {
        // This is a static call, so the host held here is not used.
        MainV2AC.updateChatUnreadPoint();
    }
}
