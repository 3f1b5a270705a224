/*
 * Renders MyJob entries into ap_my_job rows showing a logo, a title, an optional bracketed
 * position label, a time-range line and a red marker dot. Each row's marker is visible only when
 * the job's network id is in the id list passed to the constructor. That list is held by reference
 * and read again on every getView, so other code can change it and call notifyDataSetChanged to
 * update the dots.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.model.MyJob;
import com.torbelor.seekparttimejob.tool.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MyJobAdapter extends BaseAdapter {
	private Context context;
	private List<MyJob> jobs;
	private LayoutInflater inflater;
	/**
	 * Ids of the jobs whose rows show the red dot; this class reads the list but never modifies
	 * it.
	 */
	private ArrayList<String> readJobIds;
	
	public MyJobAdapter(List<MyJob> jobs, Context context, ArrayList<String> readMyJobIds){
		this.jobs = jobs;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.readJobIds = readMyJobIds;
	}

	public MyJob getJob(int position) {
		return jobs == null ? null : jobs.get(position);
	}

	@Override
	public int getCount() {
		return jobs == null ? 0 : jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return getJob(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyJobViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_my_job, null);
			viewHolder = new MyJobViewHolder(this);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.ap_mj_job_title_tv);
			viewHolder.kindTv = (TextView) convertView.findViewById(R.id.ap_mj_job_kind_tv);
			viewHolder.expireTimeTv = (TextView) convertView.findViewById(R.id.ap_mj_expiretime_sumarisetime_tv);
			viewHolder.logoIv = (CircleImageView) convertView.findViewById(R.id.ap_mj_logo_iv);
			viewHolder.redPointIv = (ImageView) convertView.findViewById(R.id.ap_mj_red_point_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyJobViewHolder) convertView.getTag();
		}

		MyJob job = jobs.get(position);
		ImageUtils.loadImage(context, job.getLogoPicUrl(), viewHolder.logoIv, R.drawable.ic_app_icon);
		viewHolder.titleTv.setText(job.getAdvertisetitle());

		String advertisePosition = job.getAdvertisePosition();
		// A null or empty position hides the label; otherwise, for example, "Waiter" is shown as
		// "[Waiter]". Visibility is set in both cases because rows are recycled.
		if (TextUtils.isEmpty(advertisePosition)) {
			viewHolder.kindTv.setVisibility(View.GONE);
		} else {
			viewHolder.kindTv.setVisibility(View.VISIBLE);
			viewHolder.kindTv.setText("[" + advertisePosition + "]");
		}
		// The expiry and sumarise times are joined with a hyphen into one line.
		viewHolder.expireTimeTv.setText(job.getExpiretime() + "-" + job.getSumarisetime());

		// 添加标记
		viewHolder.redPointIv.setVisibility(readJobIds.contains(job.getIdFromNet()) ? View.VISIBLE : View.GONE);

		return convertView;
	}
}
