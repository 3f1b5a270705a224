/*
 * Opens a web page for the tapped job's sign-in record, passing the job's network id and the
 * current user's open id as query parameters to a web-view screen.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.main.ui.SimpleWebViewAC;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

class JobItemClickListener implements AdapterView.OnItemClickListener
{
    final SignRecordJobAC activity;

    JobItemClickListener(SignRecordJobAC activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        PartTimeJob job = (PartTimeJob)parent.getItemAtPosition(position);
        // getItemAtPosition can return null from the adapter, so a tap with no job behind it does
        // nothing.
        if (job != null)
        {
            String openId = Tools.getCurrentUserOpenId(this.activity.mPrefer);
            String url = String.format("http://parttime.example/phone/mydaka.html?parttimeid=%1$s&openid=%2$s",
                    new String[] { job.getIdFromNet(), openId });
            Intent intent = new Intent(this.activity, SimpleWebViewAC.class);
            // The url and a fixed type value travel as intent extras to the web-view screen.
            intent.putExtra("type", 10);
            intent.putExtra("url", url);
            this.activity.startActivity(intent);
        }
    }
}
