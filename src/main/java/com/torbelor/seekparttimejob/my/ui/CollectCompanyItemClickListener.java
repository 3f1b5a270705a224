/*
 * Opens the company detail screen for a tapped row of the collected-company list. It records the
 * chosen row on the owning activity and passes the company id, job id and logo URL as extras.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.company.ui.CompanyDetailAC;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

class CollectCompanyItemClickListener implements AdapterView.OnItemClickListener {
	final MyCollectCompanyAC collectActivity;

	CollectCompanyItemClickListener(MyCollectCompanyAC collectActivity) {
		this.collectActivity = collectActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapped positions are offset by one against companies, so position 1 reads index 0. The
		// same index is stored in selectedPosition.
		collectActivity.selectedPosition = position - 1;
		PartTimeJob company = collectActivity.companies.get(position
				- 1);
		if (company != null) {
			HashMap<String, String> companyData = Tools
					.convertToHashMap(company);
			Intent intent = new Intent(collectActivity,
					CompanyDetailAC.class);
			intent.putExtra("companyId", companyData.get("companyid"));
			intent.putExtra("partTimeJobId", companyData.get("idFromNet"));
			intent.putExtra("logoIv", companyData.get("logoPicUrl"));
			// Request code 35 lets the activity match the detail screen's result in
			// onActivityResult.
			collectActivity.startActivityForResult(intent,
					35);
		}
	}
}
