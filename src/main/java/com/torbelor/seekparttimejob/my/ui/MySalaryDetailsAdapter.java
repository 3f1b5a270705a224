/*
 * Adapts MySalaryDetails records to rows that show a summed salary, a confirmation time and a
 * variable number of salary item lines. Each row's item container is grown or shrunk to match the
 * record's item list, so recycled rows reuse their earlier item views. Item values are signed and
 * coloured by their sign. The vertical line is hidden on the last row only.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MySalaryDetails;
import com.torbelor.seekparttimejob.model.SalaryItem;

import java.util.ArrayList;
import java.util.List;

public class MySalaryDetailsAdapter extends BaseAdapter {

	private List<MySalaryDetails> salaryDetailsList;
	private Context context;
	private LayoutInflater inflater;
	
	public MySalaryDetailsAdapter(List<MySalaryDetails> salaryDetailsList,
			Context context) {
		this.salaryDetailsList = salaryDetailsList;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * 获取指定位置的薪水
	 * @param position
	 * @return MySalaryDetails
	 */
	public MySalaryDetails getDetails(int position) {
		// A null list yields null here, and getCount likewise reports 0 for it.
		return salaryDetailsList == null ? null : salaryDetailsList.get(position);
	}
	
	@Override
	public int getCount() {
		int size = 0;
		if(salaryDetailsList != null) {
			size = salaryDetailsList.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return getDetails(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MySalaryDetailsViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.ap_my_salary_details, null);
			holder = new MySalaryDetailsViewHolder(this);
			holder.sumSalaryTv =  (TextView) convertView.findViewById(R.id.ap_msd_item_sum_salary_tv);
			holder.sureTimeTv = (TextView) convertView.findViewById(R.id.ap_msd_sure_time_tv);
			holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.ap_msd_item_content_ll);
			holder.verticalLine = convertView.findViewById(R.id.ap_msd_vertical_line);
			convertView.setTag(holder);
		} else {
			holder = (MySalaryDetailsViewHolder) convertView.getTag();
		}
		
		MySalaryDetails details = salaryDetailsList.get(position);
		holder.sumSalaryTv.setText(details.getSumSalary() + ""); // setText的参数必须是string， 所以int要加""，否则会找Resouce，出现not found的错误
		holder.sureTimeTv.setText(details.getSureTime());
		ArrayList<SalaryItem> items = details.getSalaryItems();
		// The difference tells how many item views to add (positive) or remove (negative). For
		// example, 5 items in a container holding 3 children gives 2 inflations, and 1 item gives
		// 2 removals.
		int count = holder.itemContainer.getChildCount();
		int length = items.size() - count;
		if(length > 0) {
			for(int i = 0; i < length; i++) {
				RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.layout_my_salary_details_item, null);
				holder.itemContainer.addView(itemLayout);
			}
		} else if(length < 0) {
			length = Math.abs(length);
			for(int i = 0; i < length; i++) {
				// Removal always takes the last child, so the earlier item views keep their order.
				holder.itemContainer.removeViewAt(holder.itemContainer.getChildCount()-1);
			}
		}
		
		// 设置每个项目名称和值
		for(int i = 0; i < holder.itemContainer.getChildCount(); i++) {
			RelativeLayout itemLayout = (RelativeLayout) holder.itemContainer.getChildAt(i);
			// After the resize the child count equals items.size(), so index i is always in range
			// for items.
			SalaryItem itemInter = items.get(i);
			TextView itemTitleTv = (TextView) itemLayout.findViewById(R.id.layout_msd_item_title_tv);
			TextView itemValueTv = (TextView) itemLayout.findViewById(R.id.layout_msd_item_value_tv);
			
			itemTitleTv.setText(itemInter.getItemTitle());
			float  temp = itemInter.getItemValue();
			// Zero counts as positive: it is coloured green and gets a plus sign. So 0.0 reads
			// "+0.0", while -2.5 reads "-2.5" in the red colour.
			if(temp >= 0)
				itemValueTv.setTextColor(context.getResources().getColor(R.color.common_green_color));
			else
				itemValueTv.setTextColor(context.getResources().getColor(R.color.color_e63a3a));
			String tempStr = temp >= 0? "+" + temp : temp + "";
			itemValueTv.setText(tempStr);
		}
		
		//最后一个口径不要竖线
		if(position == salaryDetailsList.size()- 1){
			holder.verticalLine.setVisibility(android.view.View.INVISIBLE);
		}else if(0 <= position && position < salaryDetailsList.size()- 1){
			// A recycled view may come from the last row with its line hidden, so every other row
			// sets the line visible again.
			holder.verticalLine.setVisibility(android.view.View.VISIBLE);
		}
		return convertView;
	}
}
