/*
 * Renders a list of ReportModel entries: the user's message and time, up to four report-type
 * labels, and the reply's name, time and text. Rows are recycled through a ReportViewHolder kept
 * as the view tag. The type labels are rebuilt from the digits in each report's type string.
 */
package com.torbelor.seekparttimejob.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.set.model.ReportModel;

import java.util.ArrayList;

public class ReportAdapter extends BaseAdapter {
	/**
	 * Display names in type order: index 0 is type 1 and index 3 is type 4, so type n maps to
	 * reportTypeNames[n - 1].
	 */
	private String[] reportTypeNames = {"信息不实","违法信息","工资问题","其他"};
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ReportModel> reports;
	private ReportViewHolder holder;

	public ReportAdapter(Context context, ArrayList<ReportModel> reports) {
		this.context = context;
		this.reports = reports;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.reports.size();
	}

	@Override
	public Object getItem(int position) {
		return getReport(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ReportModel getReport(int position) {
		return reports.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ac_report_list_adapter_item,
					null);
			holder = new ReportViewHolder();
			holder.myTimeView = (TextView) convertView
					.findViewById(R.id.report_my_time);
			holder.myContentView = (TextView) convertView
					.findViewById(R.id.report_my_msg);
			
			holder.type1View = (TextView) convertView.findViewById(R.id.report_type_1);
			holder.type2View = (TextView) convertView.findViewById(R.id.report_type_2);
			holder.type3View = (TextView) convertView.findViewById(R.id.report_type_3);
			holder.type4View = (TextView) convertView.findViewById(R.id.report_type_4);
			
			holder.beeNameView = (TextView) convertView.findViewById(R.id.report_bee_tv);
			holder.beeTimeView = (TextView) convertView
					.findViewById(R.id.report_bee_time);
			holder.beeContentView = (TextView) convertView
					.findViewById(R.id.report_bee_msg);
			convertView.setTag(holder);
		} else {
			holder = (ReportViewHolder) convertView.getTag();
		}
		
		// Puts the four label views in an array so the selected types can fill them by index,
		// starting with the first slot.
		TextView[] typeViews = new TextView[]{holder.type1View,holder.type2View
				,holder.type3View,holder.type4View};
		
		ReportModel report = reports.get(position);
		holder.myTimeView.setText(report.getMyTime());
		holder.myContentView.setText(report.getMyContent());
		holder.beeNameView.setText(report.getBeeName());
		holder.beeTimeView.setText(report.getBeeTime());
		holder.beeContentView.setText(report.getBeeContent());
		
		String type = report.getMyReportType();
		
		// The report type string holds the digits 1-4 of the selected types
		ArrayList<Integer> types = new ArrayList<Integer>();
		// Only digits 1 to 4 are checked, and each is added at most once, so types never holds
		// more than four entries and never overflows typeViews. For example, "13" gives [1, 3],
		// while "11" gives just [1].
		for(int i=1;i<5;i++){
			if(type.contains(i+"")){
				types.add(i);
			}
		}
		
		if(types!=null&&types.size()>0){
			for(int i=0;i<types.size();i++){
				// Selected types fill the slots from the left and are never placed by their own
				// number. With [1, 3], slot 0 shows the first name, slot 1 shows the third name,
				// and slots 2 and 3 are hidden.
				typeViews[i].setVisibility(View.VISIBLE);
				typeViews[i].setText(reportTypeNames[types.get(i)-1]);
			}
			// A recycled row may still show the types of an earlier report.
			for(int i=types.size();i<4;i++){
				typeViews[i].setVisibility(View.INVISIBLE);
			}
		}else{
			// With no selected type, all four labels are hidden. INVISIBLE keeps their space, so
			// the row height stays the same.
			for(int i=0;i<4;i++){
				typeViews[i].setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

}
