/*
 * List adapter that shows each OptionModel's display text in an ap_option row. It paints the text
 * and divider of the one selected row green, and gives other rows grey text and a light divider.
 * Rows are recycled through a ViewHolder kept in the view tag, and a null option list counts as
 * empty.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.OptionModel;

import java.util.List;

public class OptionAdapter extends BaseAdapter {

	private List<OptionModel> options;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -10 means no row is selected. Changing the value redraws nothing by itself; the highlight
	 * moves when rows are next drawn, for example after notifyDataSetChanged.
	 */
	private int selectedPosition = -10;

	public OptionModel getOption(int position) {
		// A null list gives null, but an out-of-range position still throws from List.get.
		if (options == null)
			return null;
		return options.get(position);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public OptionAdapter(Context context, List<OptionModel> options) {
		this.options = options;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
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
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_option, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.ap_op_text_tv);
			holder.divider = convertView.findViewById(R.id.ap_op_divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OptionModel op = options.get(position);
		holder.text.setText(op.getDisText());
		// Both branches set text and divider colours, because a recycled row may still carry the
		// highlight from its previous position.
		if(selectedPosition != -10 && selectedPosition == position){
			int color = context.getResources().getColor(R.color.common_green_color);
			holder.text.setTextColor(color);
			holder.divider.setBackgroundColor(color);
		} else {
			holder.text.setTextColor(context.getResources().getColor(R.color.color_4A4A4A));
			holder.divider.setBackgroundColor(context.getResources().getColor(R.color.color_efefef));
		}
		return convertView;
	}

}
