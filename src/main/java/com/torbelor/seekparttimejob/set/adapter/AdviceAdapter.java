/*
 * Renders a list of AdviceModel entries, each row showing the user's message and time above the
 * reply's name, time and text. Each row view is inflated once with its five TextViews cached in an
 * AdviceViewHolder tag, so recycled rows skip the findViewById lookups. The adapter reads the list
 * it was given on every call and keeps no copy.
 */
package com.torbelor.seekparttimejob.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.set.model.AdviceModel;

import java.util.ArrayList;

public class AdviceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<AdviceModel> advices;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; it carries no state
	 * from one call to the next.
	 */
	private AdviceViewHolder holder;

	public AdviceAdapter(Context context, ArrayList<AdviceModel> advices) {
		this.context = context;
		this.advices = advices;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.advices.size();
	}

	@Override
	public Object getItem(int position) {
		return getAdvice(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id only stays matched to its advice while the list order
		// does not change.
		return position;
	}

	public AdviceModel getAdvice(int position) {
		return advices.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no row is free to reuse, so a new one is inflated and its views
		// are looked up once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ac_advice_list_adapter_item,
					null);
			holder = new AdviceViewHolder();
			holder.myTimeView = (TextView) convertView
					.findViewById(R.id.advice_my_time);
			holder.myContentView = (TextView) convertView
					.findViewById(R.id.advice_my_msg);
			holder.beeNameView = (TextView) convertView.findViewById(R.id.advice_bee_tv);
			holder.beeTimeView = (TextView) convertView
					.findViewById(R.id.advice_bee_time);
			holder.beeContentView = (TextView) convertView
					.findViewById(R.id.advice_bee_msg);
			// The tag lets a later call that reuses this row get the cached views back through
			// getTag.
			convertView.setTag(holder);
		} else {
			holder = (AdviceViewHolder) convertView.getTag();
		}
		
		// Every text is set on every call, so a recycled row never keeps text from the advice it
		// showed before.
		AdviceModel advice = advices.get(position);
		holder.myTimeView.setText(advice.getMyTime());
		holder.myContentView.setText(advice.getMyContent());
		holder.beeNameView.setText(advice.getBeeName());
		holder.beeTimeView.setText(advice.getBeeTime());
		holder.beeContentView.setText(advice.getBeeContent());
		
		return convertView;
	}

}
