/*
 * Adapts a list of MySalary records to rows of the ap_my_salary layout. Each row shows the job
 * title, the position kind in brackets, a time range and the summed salary. A null list counts as
 * empty in getCount, and getSalary returns null for it. Rows are recycled through a
 * MySalaryViewHolder stored as the view's tag.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.MySalary;

import java.util.List;

public class MySalaryAdapter extends BaseAdapter {

	private List<MySalary> salaries;
	private Context context;
	private LayoutInflater inflater;
	
	public MySalaryAdapter(List<MySalary> salaryList, Context context) {
		this.salaries = salaryList;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * 获取指定位置的薪水
	 * @param position
	 * @return MySalary
	 */
	public MySalary getSalary(int position) {
		// Only a null list is guarded here. An out-of-range position on a non-null list throws
		// from List.get.
		return salaries == null ? null : salaries.get(position);
	}
	
	@Override
	public int getCount() {
		int size = 0;
		if(salaries != null) {
			size = salaries.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return getSalary(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids do not stay with a record when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MySalaryViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.ap_my_salary, null);
			holder = new MySalaryViewHolder(this);
			holder.jobTitleTv = (TextView) convertView.findViewById(R.id.ap_mys_job_title_tv);
			holder.jobKindTv = (TextView) convertView.findViewById(R.id.ap_mys_job_kind_tv);
			holder.expireTimeTv = (TextView) convertView.findViewById(R.id.ap_mys_expiretime_sumarisetime_tv);
			holder.sumSalaryTv = (TextView) convertView.findViewById(R.id.ap_mys_job_sum_salary_tv);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the four view lookups are skipped.
			holder = (MySalaryViewHolder) convertView.getTag();
		}
	
		MySalary salary = salaries.get(position);
		// Appending an empty string turns the sum into text, so the CharSequence overload of
		// setText is used rather than the resource-id one.
		holder.sumSalaryTv.setText(salary.getSumsalary() + "");
		holder.jobTitleTv.setText(salary.getAdvertisetitle());
		holder.jobKindTv.setText("[" + salary.getAdvertisePosition() + "]");
		// The range is written as expiretime and sumarisetime joined by a hyphen.
		holder.expireTimeTv.setText(salary.getExpiretime() + "-" + salary.getSumarisetime());
		
		return convertView;
	}

}
