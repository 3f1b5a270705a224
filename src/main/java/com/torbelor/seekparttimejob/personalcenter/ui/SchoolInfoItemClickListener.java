/*
 * Item-click listener for the school list. The clicked position indexes the activity's schools
 * list directly, and the chosen school is handed to returnSchool.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.SchoolInfo;

class SchoolInfoItemClickListener implements AdapterView.OnItemClickListener {

    final EditSchoolInfoAC activity;

    SchoolInfoItemClickListener(EditSchoolInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position and schools must stay aligned, with no header rows before the first school.
        SchoolInfo selectedSchool = activity.schools.get(position);
        activity.returnSchool(selectedSchool);
    }
}
