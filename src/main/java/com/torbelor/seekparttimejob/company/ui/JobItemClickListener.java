/*
 * Handles a tap on a job row. The first time a job's network id is seen, the id is added to the
 * activity's read-id set, saved locally, and the list is flagged for refresh. The job's detail
 * page opens on every tap.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbelor.seekparttimejob.model.PartTimeJob;

class JobItemClickListener implements AdapterView.OnItemClickListener {

	private final CompanyReleasedAC activity;

	JobItemClickListener(CompanyReleasedAC activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// A null item, such as a row without data, is ignored and opens nothing.
		PartTimeJob partTimeJob = (PartTimeJob) parent
				.getItemAtPosition(position);

		if (partTimeJob != null) {
			if (!this.activity.alreadyReadIds
					.contains(partTimeJob.getIdFromNet())) {
				// 添加到已阅读id集合
				this.activity.alreadyReadIds.add(partTimeJob.getIdFromNet());
				// 将阅读的id保存本地
				this.activity.saveReadId(partTimeJob.getIdFromNet());
				// 标记需要刷新
				this.activity.needsRefresh = true;
			}
			this.activity.openJobDetail(partTimeJob);
		}

	}

}
