/*
 * List adapter for a single-choice list of strings. Each row shows its text and shows a check
 * image only when the text equals selectedItem. getCount and getStringItem treat a null items list
 * as empty, and getItem delegates to getStringItem.
 */
package com.torbelor.seekparttimejob.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;

import java.util.List;

public class SimpleSelectAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as the empty string so that the equals check in getView works before any selection is
	 * made. A new value shows only when rows are next drawn, because this class does not call
	 * notifyDataSetChanged.
	 */
	private String selectedItem = "";

	public SimpleSelectAdapter(List<String> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public String getStringItem(int position) {
		return items == null ? null : items.get(position);
	}

	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getStringItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused when one is given. Both child views are set on every call, so a
		// recycled row never keeps its old text or check state.
		if (view == null) {
			view = inflater.inflate(R.layout.ap_simple_select_info, null);
		} 
		TextView tv = (TextView) view.findViewById(R.id.ap_ssi_tv);
		ImageView iv = (ImageView) view.findViewById(R.id.ap_ssi_iv);
		String item = items.get(position);
		tv.setText(item);
		// INVISIBLE rather than GONE keeps the image's space, so the text stays aligned whether or
		// not the row is selected.
		if(selectedItem.equals(item)) {
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
