/*
 * Reacts to a letter picked in the index. It scrolls the school list to the position mapped to
 * that letter, then shows the letter in the hint view. The hint's 1500 ms hide timer restarts with
 * each pick.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.view.View;

import com.torbelor.seekparttimejob.customview.MessageCallback;

import java.util.Iterator;

class SchoolPickListener implements MessageCallback {

    final EditSchoolInfoAC activity;

    SchoolPickListener(EditSchoolInfoAC activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        // This is a linear search over letterIndex, which maps list positions to letters. If
        // position 7 maps to "B" and "B" is picked, key becomes 7. With no match key stays -1 and
        // the list does not scroll.
        Iterator<Integer> indexes = activity.letterIndex.keySet().iterator();
        int key = -1;
        Integer nextKey;
        while (indexes.hasNext()) {
            nextKey = indexes.next();
            if (activity.letterIndex.get(nextKey).equals(message)) {
                key = nextKey;
                break;
            }
        }
        if (key >= 0)
            activity.schoolList.setSelection(key);

        activity.letterHintTv.setText(message);
        activity.letterHintTv.setVisibility(View.VISIBLE);
        // Removing the pending hide before reposting restarts the timer. Rapid picks therefore
        // keep the hint visible until 1.5 s after the last one.
        activity.handler.removeCallbacks(activity.hideTipRunnable);
        activity.handler.postDelayed(activity.hideTipRunnable, 1500);
    }
}
