package com.torbelor.seekparttimejob.login.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;

class InterestItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseInterestWorksAC activity;
	
	InterestItemClickListener(ChooseInterestWorksAC activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Selection is shown through the TextView's selected state, which ChoiceListAdapter sets
		// again whenever a row is redrawn.
		TextView tv = (TextView) view.findViewById(R.id.ap_csaiw_tv);
		String item = activity.interestWorks[position];
		// Tapping a selected item deselects it; new selections stop at five, with a toast instead
		// of adding a sixth.
		if (activity.selectedInterests != null && activity.selectedInterests.contains(item)) {
			activity.selectedInterests.remove(item);
			tv.setSelected(false);
		} else if(activity.selectedInterests.size()>= 5){
			Toast.makeText(activity, R.string.toast_select_up_to_5_interest_works, Toast.LENGTH_SHORT)
					.show();
		}else{
			activity.selectedInterests.add(item);
			tv.setSelected(true);
		}
	}

}
