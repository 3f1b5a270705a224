/*
 * Binds PartTimeJob items to job rows showing title, area, a time description, salary and unit,
 * publish date and a marketing badge. Each row's views are cached in a JobViewHolder tag. Each
 * bind recolours the whole row from readJobIds, greying jobs whose network id is in that list and
 * using the normal palette otherwise. The time spent in each getView is measured and logged.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.GlobalApp;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PartTimeJob> jobs;
	private Activity activity;
	/**
	 * Ids of jobs already read. The reference is held, so ids a caller adds show up as grey rows
	 * after the adapter is refreshed.
	 */
	private ArrayList<String> readJobIds;
	private boolean useMeizuLayout;

	/**
	 * Static, so every adapter instance shares these timing values and each getView call
	 * overwrites them.
	 */
	private static long loadStartMillis;
	private static long loadEndMillis;

	public JobListAdapter(Activity activity, List<PartTimeJob> jobs,
			GlobalApp app, SharedPreferences prefer,
			ArrayList<String> readJobIds) {
		super();
		this.activity = activity;
		this.jobs = jobs;
		this.inflater = LayoutInflater.from(this.activity);
		this.readJobIds = readJobIds;
		useMeizuLayout = false;
	}

	/**
	 * Returns null only when no list was supplied; bad positions throw.
	 */
	public PartTimeJob getJob(int position) {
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
		JobViewHolder holder;
		// Start of the per-row timing that is logged at the end of getView.
		loadStartMillis = System.currentTimeMillis();
		if (convertView == null) {
			if (useMeizuLayout) {
				convertView = inflater.inflate(
						R.layout.ap_job_meizu_for_main_page, null);
			} else {
				convertView = inflater
						.inflate(R.layout.ap_job, null);
			}
			holder = new JobViewHolder(this);
			holder.readStatusIcon = (ImageView) convertView
					.findViewById(R.id.ap_job_is_read_iv);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.ap_job_advertisetitle_tv);
			holder.countyView = (TextView) convertView
					.findViewById(R.id.ap_job_county_tv);
			holder.descView = (TextView) convertView
					.findViewById(R.id.ap_job_job_desc_tv);
			holder.salaryView = (TextView) convertView
					.findViewById(R.id.ap_job_salary_tv);
			holder.salaryUnitView = (TextView) convertView
					.findViewById(R.id.ap_job_salary_unit_tv);
			holder.publishTimeView = (TextView) convertView
					.findViewById(R.id.ap_job_publish_time_tv);
			holder.marketingView = (TextView) convertView
					.findViewById(R.id.ap_job_is_marketing_tv);
			convertView.setTag(holder);
		} else {
			holder = (JobViewHolder) convertView.getTag();
		}
		PartTimeJob model = jobs.get(position);
		holder.titleView.setText(model.getAdvertisetitle());
		String county = model.getCounty();
		// A null or empty county shows the all_area string instead.
		if (TextUtils.isEmpty(county)) {
			county = activity.getString(R.string.all_area);
		}
		holder.countyView.setText(county);
		// Without an expire time only the summary time is shown. Otherwise the two are joined with
		// a dash, so expire "A" and summary "B" give "A-B".
		if (TextUtils.isEmpty(model.getExpiretime())) {
			holder.descView.setText(model.getSumarisetime());
		} else {
			StringBuilder descBuilder = new StringBuilder();
			descBuilder.append(model.getExpiretime()).append("-")
					.append(model.getSumarisetime());
			holder.descView.setText(descBuilder.toString());
		}
		holder.publishTimeView.setText(Tools.converMillisecondToTimeFromCurrentTime2(model.getCreateTime(), "MM-dd"));
		// Only the value 1 shows the marketing badge; any other value hides it.
		if(model.getIsMarketing() == 1){
			holder.marketingView.setVisibility(View.VISIBLE);
		} else {
			holder.marketingView.setVisibility(View.GONE);
		}
		String salary = model.getSalary();
        // A salary of exactly "0" hides the amount with INVISIBLE, which keeps its space in the
        // row. Calling equals on the literal also handles a null salary without throwing.
        if("0".equals(salary)){
            holder.salaryView.setVisibility(View.INVISIBLE);
        } else {
            holder.salaryView.setVisibility(View.VISIBLE);
            holder.salaryView.setText(salary);
        }
		// The unit text is always set, even when the amount is hidden.
		holder.salaryUnitView.setText(model.getTimeCount());
		// Every style property is set in both branches, so a recycled row never keeps the previous
		// job's read or unread look. contains matches getIdFromNet by equals.
		if (readJobIds.contains(model.getIdFromNet())) {
			holder.titleView.setTextColor(activity.getResources().getColor(
					R.color.color_b6b6b6));
			holder.countyView.setTextColor(activity.getResources().getColor(
					R.color.color_b6b6b6));
			holder.descView.setTextColor(activity.getResources().getColor(
					R.color.color_b6b6b6));
			holder.publishTimeView.setTextColor(activity.getResources().getColor(
					R.color.color_b6b6b6));
			holder.marketingView
					.setBackgroundResource(R.drawable.color_b8ded9_of_textview_bg);
			holder.salaryView.setTextColor(activity.getResources().getColor(
					R.color.color_ffb5b5));
			holder.salaryUnitView.setTextColor(activity.getResources().getColor(
					R.color.color_ffb5b5));
			holder.readStatusIcon.setImageResource(R.drawable.ic_job_readed);
		} else {
			holder.titleView.setTextColor(activity.getResources().getColor(
					R.color.color_282828));
			holder.countyView.setTextColor(activity.getResources().getColor(
					R.color.color_7a7a7a));
			holder.descView.setTextColor(activity.getResources().getColor(
					R.color.color_7a7a7a));
			holder.publishTimeView.setTextColor(activity.getResources().getColor(
					R.color.color_7a7a7a));
			holder.marketingView
					.setBackgroundResource(R.drawable.color_common_greeen_of_textview_bg);
			holder.salaryView.setTextColor(activity.getResources().getColor(
					R.color.color_F14646));
			holder.salaryUnitView.setTextColor(activity.getResources().getColor(
					R.color.color_F14646));
			holder.readStatusIcon.setImageResource(R.drawable.ic_job_unread);
		}
		// Logs the elapsed milliseconds for this bind under the YXD5 tag.
		loadEndMillis = System.currentTimeMillis();
		LogUtils.v("YXD5", "加载消耗 = " + (loadEndMillis - loadStartMillis));
		return convertView;
	}

}
