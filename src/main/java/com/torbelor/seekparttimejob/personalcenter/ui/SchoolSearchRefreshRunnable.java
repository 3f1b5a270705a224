/*
 * Runnable that stops the result list's load-more state and then passes false to setFooterHint for
 * that list.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

class SchoolSearchRefreshRunnable implements Runnable {

    final EditSchoolSearchAc activity;

    SchoolSearchRefreshRunnable(EditSchoolSearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultList.stopLoadMore();
        activity.setFooterHint(false, activity.resultList);
    }
}
