/*
 * List adapter that shows one row per option. It takes the row text from labels at the same index
 * and shows a check mark when the option is in selectedOptions. Rows are recycled through an
 * OptionViewHolder stored as the view tag.
 */
package com.torbelor.seekparttimejob.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.OptionModel;

import java.util.ArrayList;

public class OptionAdapter extends BaseAdapter {
	private ArrayList<OptionModel> selectedOptions;
	private ArrayList<String> labels;
	private ArrayList<OptionModel> options;
	private Context context;

	/**
	 * options and labels are read by position in parallel, so labels must hold at least getCount()
	 * entries.
	 */
	public OptionAdapter(ArrayList<OptionModel> options,
			ArrayList<OptionModel> selectedOptions, ArrayList<String> labels,
			Context context) {
		this.options = options;
		this.selectedOptions = selectedOptions;
		this.labels = labels;
		this.context = context;
	}

	/**
	 * Leaves every list null, so getCount reports 0 and getOption returns null.
	 */
	public OptionAdapter() {
		super();
	}

	public OptionModel getOption(int index) {
		return options == null ? null : options.get(index);
	}

	@Override
	public int getCount() {
		return options == null ? 0 : options.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ap_choose_freetime, null);
			holder = new OptionViewHolder();

			holder.label = (TextView) convertView.findViewById(R.id.element);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.iv);

			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}
		String labelName = labels.get(position);
		holder.label.setText(labelName);

		OptionModel option = options.get(position);
		// Visibility is set in both branches because a recycled row keeps its last state.
		// INVISIBLE keeps the icon's space so labels stay aligned. Membership uses contains, so it
		// relies on OptionModel's equals.
		if (selectedOptions != null && selectedOptions.contains(option)) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
