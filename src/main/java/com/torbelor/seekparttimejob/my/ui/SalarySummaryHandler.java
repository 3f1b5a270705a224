/*
 * Fills the salary summary header of MySalaryAC with the total, pending and confirmed amounts, or
 * shows a toast on error. In both cases salaryList is then replaced by a new empty list and
 * showAdapter is called.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Message;
import android.widget.Toast;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.net.BaseHandler;
import com.torbelor.seekparttimejob.model.MySalary;

import java.util.ArrayList;
import java.util.HashMap;

class SalarySummaryHandler extends BaseHandler {
	final MySalaryAC salaryActivity;

	SalarySummaryHandler(MySalaryAC salaryActivity) {
		this.salaryActivity = salaryActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
		switch (msg.what) {
		case 0:
			//设置总金额
			salaryActivity.sumSalaryView.setText((String)result.get("sum"));
			// A missing or unparsable noConfirm value falls back to 0, so the pending tab reads
			// "(0.0元)" instead of failing.
			try {
				//设置待确认金额
				salaryActivity.unconfirmedAmount = Float.parseFloat((String)result.get("noConfirm"));
			} catch (Exception e) {
				salaryActivity.unconfirmedAmount = 0;
			}
			// The pending amount is printed from the parsed float, so "12" from the server appears
			// as 12.0. The confirmed amount is printed as the raw string.
			salaryActivity.waitToSureTab.setText(salaryActivity.getString(R.string.my_salary_tab_wait_to_sure)
					+"("+ salaryActivity.unconfirmedAmount +"元)");
			
			//设置已确认金额
			salaryActivity.alreadySureTab.setText(salaryActivity.getString(R.string.my_salary_tab_already_sure)
					+"("+ (String)result.get("isConfirm") +"元)");
			break;
		case 1:
			String s = (String) result.get("resultDec");
			Toast.makeText(salaryActivity, s, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// A new list object is assigned rather than clearing the old one, and showAdapter runs
		// after both success and error.
		salaryActivity.salaryList = new ArrayList<MySalary>();//清空已加载的数据
		salaryActivity.showAdapter();
	}
}
