/*
 * Opens MySalaryDetailsAC for a tapped salary row. The row converted by Tools.convertToHashMap is
 * passed as the dataMap extra, with request code 41.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.MySalary;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

class SalaryItemClickListener implements AdapterView.OnItemClickListener {
	final MySalaryAC salaryActivity;

	SalaryItemClickListener(MySalaryAC salaryActivity) {
		this.salaryActivity = salaryActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the parent AdapterView, so the position is resolved by the
		// adapter that the list itself uses.
		MySalary salary = (MySalary) parent.getItemAtPosition(position);
		HashMap<Integer, String> data = Tools.convertToHashMap(salary);

		Intent intent = new Intent(salaryActivity,
				MySalaryDetailsAC.class);
		intent.putExtra("dataMap", data);
		salaryActivity.startActivityForResult(intent,
				41);
	}
}
