/*
 * Shows a list of SchoolInfo rows with the school name and, for rows whose position is a key in
 * selectedValues, a second text holding the mapped string; other rows hide that text. getView
 * inflates a row once, stores its two text views in a ViewHolder set as the view's tag, and
 * bindView reads them back from the tag. bindView therefore only works on views made by getView.
 */
package com.torbelor.seekparttimejob.personalcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.SchoolInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 学校信息适配器
 */
public class SchoolInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Keys are list positions, not school fields, so reordering schools without updating the map
	 * moves each label to whatever school now sits at that position.
	 */
	private HashMap<Integer,String> selectedValues;

	private List<SchoolInfo> schools;

	public SchoolInfoAdapter(Context context, List<SchoolInfo> schools,
			HashMap<Integer,String> selectedValues) {
		this.context = context;
		this.schools = schools;
		this.selectedValues = selectedValues;
		inflater = LayoutInflater.from(this.context);
	}

	public SchoolInfo getSchoolInfo(int index) {
		return schools == null ? null : schools.get(index);
	}

	@Override
	public int getCount() {
		return schools == null ? 0 : schools.size();
	}

	@Override
	public Object getItem(int index) {
		return getSchoolInfo(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// The holder is only assigned for new views; bindView fetches it from the tag in both
		// cases.
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_school_info, null);
			holder = new ViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.ap_si_school_name_tv);
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.ap_si_catalog_tv);
			convertView.setTag(holder);
		}
		bindView(convertView, index);
		return convertView;
	}

	private void bindView(View view, int index) {
		final ViewHolder holder = (ViewHolder) view.getTag();
		SchoolInfo schoolInfo = schools.get(index);
		String name = schoolInfo.getSchoolName();
		// Example: with the map {2: "X"}, row 2 shows X and every other row hides the second text,
		// including a recycled view that showed X before.
		if (selectedValues.containsKey(index)) {
			String catalog = selectedValues.get(index);
			holder.catalogView.setText(catalog);
			holder.catalogView.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so rows without a value leave no blank space for it.
			holder.catalogView.setVisibility(View.GONE);
		}
		holder.nameView.setText(name);
	}
}
