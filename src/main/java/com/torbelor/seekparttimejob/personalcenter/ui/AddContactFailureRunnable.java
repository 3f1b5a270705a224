/*
 * Runs on the UI thread when AddContactTask throws and shows a short toast joining the add-buddy
 * failure text with the exception message. It reaches the activity through its task's click
 * listener.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class AddContactFailureRunnable implements Runnable {

    final AddContactTask parent;
    private final Exception e;

    AddContactFailureRunnable(AddContactTask parent, Exception e) {
        this.parent = parent;
        this.e = e;
    }

    @Override
    public void run() {
        // parent.parent is the AddFriendClickListener that started the task.
        String s2 = parent.parent.activity.getResources().getString(
                R.string.Request_add_buddy_failure);
        Toast.makeText(parent.parent.activity.getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
