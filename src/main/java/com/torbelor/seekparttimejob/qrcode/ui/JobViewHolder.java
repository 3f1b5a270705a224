/*
 * Holds a row's looked-up TextViews so JobAdapter can reuse them through the row's tag without
 * searching the view tree again.
 */
package com.torbelor.seekparttimejob.qrcode.ui;

import android.widget.TextView;

class JobViewHolder
{
    TextView titleTv;

    TextView descTv;

    TextView countyTv;

    TextView salaryTv;

    TextView salaryUnitTv;

    TextView publishTimeTv;

    TextView marketingTv;

    final JobAdapter adapter;

    JobViewHolder(JobAdapter adapter)
    {
        this.adapter = adapter;
    }
}
