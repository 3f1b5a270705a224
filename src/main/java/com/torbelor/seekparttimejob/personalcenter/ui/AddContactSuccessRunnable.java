/*
 * Runs on the UI thread after a contact request is sent. It shows a short success toast and sets
 * result code 161 with hasClick true. It does not finish the profile screen, so the caller
 * receives this result only when the user leaves.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Intent;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class AddContactSuccessRunnable implements Runnable {

    final AddContactTask parent;

    AddContactSuccessRunnable(AddContactTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String s1 = parent.parent.activity.getResources().getString(
                R.string.send_successful);
        Toast.makeText(parent.parent.activity.getApplicationContext(), s1, Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.putExtra("hasClick", true);
        parent.parent.activity.setResult(161, intent);//返回好友请求结果
    }
}
