/*
 * Adapter that renders PartTimeJob entries as company rows in the ap_my_company layout. Each row
 * shows a logo, the company name and the creation time formatted with the pattern MM-dd. Row views
 * are cached in a MyCompanyViewHolder kept as the view's tag. The list is held by reference, so
 * callers that change it need to call notifyDataSetChanged.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

public class MyCompanyAdapter extends BaseAdapter {
	private Context context;
	private List<PartTimeJob> jobs;
	private LayoutInflater inflater;

	/**
	 * Package-private constructor. The context is kept for image loading as well as for creating
	 * the inflater.
	 */
	MyCompanyAdapter(Context context, List<PartTimeJob> jobs) {
		this.jobs = jobs;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return jobs == null ? 0 : jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs == null ? null : jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCompanyViewHolder viewHolder = null;

		// Only a new row inflates the layout and looks up its views; a recycled row takes the
		// holder from its tag. All three fields are rebound below for every position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_my_company, null);
			viewHolder = new MyCompanyViewHolder(this);
			viewHolder.logoIv = (CircleImageView) convertView.findViewById(R.id.ap_my_company_iv);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.ap_my_company_name_tv);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.ap_my_company_time_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyCompanyViewHolder) convertView.getTag();
		}

		PartTimeJob job = jobs.get(position);
		// ic_app_icon is passed to the image loader together with the URL and the target view.
		ImageUtils.loadImage(context, job.getLogoPicUrl(), viewHolder.logoIv, R.drawable.ic_app_icon);
		viewHolder.nameTv.setText(job.getCompanyName());
		viewHolder.timeTv.setText(Tools.getTime(job.getCreateTime(), "MM-dd"));

		return convertView;
	}
}
