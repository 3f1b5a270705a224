package com.torbelor.seekparttimejob.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

import java.util.ArrayList;

/**
 * 选择兼职技能和喜欢的工作的Adapter
 */
public class ChoiceListAdapter extends BaseAdapter {
	private String[] items;

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Held by reference, so changes made to this list show on the next getView.
	 */
	private ArrayList<String> selected;

	public ChoiceListAdapter(String[] items, ArrayList<String> selected, Context context) {
		super();
		this.items = items;
		this.selected = selected;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public String getItemText(int position) {
		// Null items behaves as empty for getCount, but a position out of range still throws.
		return items == null ? null : items[position];
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item;
		TextView tv;
		if (convertView == null) {
			// Recycled rows are reused, so every field below is set again for each row.
			convertView = inflater.inflate(R.layout.ap_choose_skills_and_interest_works, null);
		}
		tv = (TextView) convertView.findViewById(R.id.ap_csaiw_tv);
		item = items[position];
		tv.setText(item);
		// Set both ways because a recycled row may still carry the previous item's selected state.
		if (selected != null && selected.contains(item)) {
			tv.setSelected(true);
		} else {
			tv.setSelected(false);
		}
		return convertView;
	}

}
