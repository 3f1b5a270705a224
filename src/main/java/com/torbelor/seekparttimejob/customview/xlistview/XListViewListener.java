/*
 * XListView calls these after a pull release or footer tap.
 */
package com.torbelor.seekparttimejob.customview.xlistview;

/**
 * XListView 的下拉刷新和上拉加载更多回调
 */
public interface XListViewListener {

	void onRefresh();

	void onLoadMore();
}
