/*
 * List adapter that shows each SchoolInfo's name in a recycled row, caching the name view in a
 * SchoolViewHolder stored as the view tag. getSchool and getItem share the same null check on the
 * list.
 */
package com.torbelor.seekparttimejob.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.SchoolInfo;

import java.util.ArrayList;

public class SchoolAdapter extends BaseAdapter {
	private ArrayList<SchoolInfo> schools;
	private Context context;

	public SchoolAdapter(ArrayList<SchoolInfo> schools, Context context) {
		this.schools = schools;
		this.context = context;
	}

	/**
	 * Leaves schools and context null, so getCount returns 0 and getSchool returns null for any
	 * index.
	 */
	public SchoolAdapter() {
		super();
	}

	/**
	 * With a list set, an out-of-range index throws from ArrayList.get.
	 */
	public SchoolInfo getSchool(int index) {
		return schools == null ? null : schools.get(index);
	}

	@Override
	public int getCount() {
		return schools == null ? 0 : schools.size();
	}

	@Override
	public Object getItem(int position) {
		return getSchool(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SchoolViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ap_search_school, null);
			holder = new SchoolViewHolder();

			holder.nameView = (TextView) convertView
					.findViewById(R.id.ap_ss_school_name_tv);

			convertView.setTag(holder);
		} else {
			// A recycled row already holds its holder, so only the text below is rebound.
			holder = (SchoolViewHolder) convertView.getTag();
		}
		SchoolInfo school = schools.get(position);

		holder.nameView.setText(school.getSchoolName());

		return convertView;

	}

}
