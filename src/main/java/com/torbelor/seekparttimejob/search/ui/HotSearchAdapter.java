/*
 * Adapts a list of hot-search strings to a grid: it inflates ap_hot_search rows and sets each
 * row's text view to the string at that position.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

import java.util.ArrayList;

public class HotSearchAdapter extends BaseAdapter {
	private ArrayList<String> items;
	private LayoutInflater inflater;
	private Context context;

	public HotSearchAdapter(ArrayList<String> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public String getItemText(int position) {
		// A null list yields null rather than throwing; getItem delegates here.
		return items == null ? null : items.get(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids because the strings carry no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused as they are and only their text is rewritten. The list is not
		// null-checked here because getCount returns 0 for a null list, so no views are requested.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_hot_search, null);
		}
		TextView contentTv = (TextView) convertView.findViewById(R.id.ap_hs_content_tv);
		contentTv.setText(items.get(position));
		return convertView;
	}
}
