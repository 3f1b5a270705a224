/*
 * Item-click listener for search results. Rows are offset by one from the results list, so row 1
 * maps to results.get(0). The picked school goes to returnSchool.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.SchoolInfo;

class SchoolSearchItemClickListener implements AdapterView.OnItemClickListener {

    final EditSchoolSearchAc activity;

    SchoolSearchItemClickListener(EditSchoolSearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SchoolInfo selectedSchool = activity.results.get(position - 1);
        activity.returnSchool(selectedSchool);
    }
}
