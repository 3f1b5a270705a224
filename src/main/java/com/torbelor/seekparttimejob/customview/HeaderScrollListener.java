package com.torbelor.seekparttimejob.customview;

import android.view.View;
import android.widget.AbsListView;

/**
 * PullDownDrawerListView 的滚动监听, also told when the drawer header's height changes.
 */
public interface HeaderScrollListener extends AbsListView.OnScrollListener {

	void onHeaderScroll(View view);
}
