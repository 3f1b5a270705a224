package com.torbelor.seekparttimejob.main.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's child views, so getView skips findViewById on recycled rows.
 */
class JobItemViewHolder {
    final PartTimeJobAdapter adapter;

    JobItemViewHolder(PartTimeJobAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView picView;
    TextView titleView;
    TextView locationView;
    TextView salaryView;
    TextView timeView;
}
