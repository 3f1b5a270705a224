/*
 * Applies a school search response to EditSchoolSearchAc and settles its paging state. A success
 * (what 0) carries "schoolList" and a string "count". A new search replaces the results and
 * restarts paging, while a load-more appends and advances it. Afterwards the new-search and
 * load-more flags are cleared, searchTask is released, and the search button is made clickable
 * again.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.SchoolInfo;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

class SchoolSearchHandler extends BaseHandler {

    final EditSchoolSearchAc activity;

    SchoolSearchHandler(EditSchoolSearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the activity is finishing, nothing is applied, and its flags and searchTask stay as
        // they were.
        if (!activity.isFinishing()) {
            HashMap<String, Object> jsonMaps = (HashMap<String, Object>) msg.obj;
            switch (msg.what) {
                case 0:
                    ArrayList<SchoolInfo> resultList = (ArrayList<SchoolInfo>) jsonMaps
                            .get("schoolList");
                    // "count" arrives as a string, and parseInt throws if it is missing or not a
                    // number.
                    activity.totalCount = Integer.parseInt((String) jsonMaps
                            .get("count"));
                    if (resultList != null && resultList.size() > 0) {
                        activity.loadTipTv.setVisibility(View.GONE);
                        // When neither flag is set, the page is appended without moving pageIndex
                        // or the offsets.
                        if (activity.isNewSearch) {
                            activity.pageIndex = 1;

                            activity.offset = 0;
                            // lastOffset is the index of the last loaded item. A first page of 10
                            // results covers 0..9, giving 9.
                            activity.lastOffset = resultList.size() - 1;

                            activity.results.clear();
                            if (!activity.resultList.isShown())
                                activity.resultList.setVisibility(View.VISIBLE);
                        } else if (activity.isLoadingMore) {
                            activity.pageIndex++;

                            // offset moves by a fixed 10 per page, while lastOffset grows by the
                            // actual page size. After pages of 10 and then 4, offset is 10 and
                            // lastOffset is 13.
                            activity.offset += 10;
                            activity.lastOffset += resultList.size();
                        }
                        activity.results.addAll(resultList);
                        activity.resultAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page with a positive total changes nothing here. Only a total
                        // of zero shows the no-match tip and hides the list.
                        if (activity.totalCount <= 0) {
                            activity.loadRl.setVisibility(View.VISIBLE);
                            activity.loadTipTv.setText(R.string.no_match_condition_school);
                            activity.loadTipTv.setVisibility(View.VISIBLE);
                            activity.loadingLayout.setVisibility(View.INVISIBLE);
                            activity.resultList.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    String resultDec = (String) jsonMaps.get("resultDec");
                    Toast.makeText(activity, resultDec, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }

            // The loading area stays visible only while the tip text is shown, which is the
            // no-match case.
            if (!activity.loadTipTv.isShown())
                activity.loadRl.setVisibility(View.GONE);

            // A new search resets hasMore and re-enables pull-to-load. A load-more only stops the
            // list's loading footer.
            if (activity.isNewSearch) {
                activity.isNewSearch = false;
                activity.hasMore = true;
                activity.setFooterHint(true, activity.resultList);
                activity.resultList.setPullLoadEnable(true);
            } else if (activity.isLoadingMore) {
                activity.resultList.stopLoadMore();
            }
            // Clearing these last lets the next search or load-more start.
            activity.isLoadingMore = false;
            activity.searchTask = null;
            activity.searchTv.setClickable(true);
        }
    }
}
