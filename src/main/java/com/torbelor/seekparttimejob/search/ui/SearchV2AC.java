/*
 * Search entry screen that shows background-loaded hot-search terms and the current user's ten
 * most recent searches as wrapping rows of chips. It opens the results screen from typed text,
 * chips or hot terms. onCreate binds views, wires listeners, then starts the hot-search task and
 * builds the record rows from the database. When the results screen returns result code 126 after
 * a new record was inserted, the rows are rebuilt.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.NoSrollGridView;
import com.torbelor.seekparttimejob.search.model.RecentlySearchRecord;
import com.torbelor.seekparttimejob.search.task.HotSearchTask;
import com.torbelor.seekparttimejob.tool.ClearTextViewTextWatcher;
import com.torbelor.seekparttimejob.tool.DeviceUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.ScreenUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class SearchV2AC extends AfterLoginBaseAC implements View.OnClickListener {
	private ImageView backIcon;
	private EditText searchEdit;
	private ImageView clearTextIcon;
	private ImageView clearRecordIcon;
	LinearLayout recentRecordContainer;
	LinearLayout recentRecordContent;
	LinearLayout hotSearchContainer;
	NoSrollGridView hotSearchGrid;

	/**
	 * Row that the next chip is appended to; replaced whenever refreshRecentRecords opens a new
	 * row.
	 */
	private LinearLayout currentRow;
	FinalDb db;
	/**
	 * Pixels left in currentRow; -1 forces the first chip onto a new row, since any chip width
	 * plus margin is at least -1.
	 */
	int rowRemainWidth = -1;
	ArrayList<String> hotSearchList;
	HotSearchAdapter hotSearchAdapter;
	/**
	 * Set only when saveSearchRecord inserts a new record, not when it updates an existing one;
	 * onActivityResult uses it to decide whether to rebuild the rows.
	 */
	private boolean recordSaved = false;

	/**
	 * rightMargin serves both as the gap after the chip and as its left and right padding;
	 * paddingDp is its top and bottom padding.
	 */
	private TextView createRecordView(String text, int paddingDp, int rightMargin) {
		TextView tv = new TextView(this);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = rightMargin;
		tv.setLayoutParams(params);
		tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.color_dcdcdc_of_textview_border));
		tv.setPadding(rightMargin, paddingDp, rightMargin, paddingDp);
		tv.setText(text);
		tv.setTextColor(getResources().getColor(R.color.color_858484));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv.setSingleLine(true);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setGravity(Gravity.CENTER);
		tv.setMinEms(2);
		tv.setOnClickListener(new RecordClickListener(this));
		return tv;
	}

	/**
	 * An existing record for this user and text only gets a new createTime, which moves it first
	 * in the newest-first query; otherwise a record is inserted.
	 */
	private void saveSearchRecord(String content) {
		// quotes are doubled so the search text cannot break the where clause
		List<RecentlySearchRecord> oldRecords = db.findAllByWhere(RecentlySearchRecord.class,
				"userOpenId = '" + Tools.getCurrentUserOpenId(mPrefer) + "' AND content = '" + content.replace("'", "''") + "'");
		if (oldRecords != null && oldRecords.size() > 0) {
			RecentlySearchRecord record = oldRecords.get(0);
			record.setCreateTime(System.currentTimeMillis());
			db.update(record);
		} else {
			RecentlySearchRecord record = new RecentlySearchRecord();
			record.setContent(content);
			record.setCreateTime(System.currentTimeMillis());
			record.setUserOpenId(Tools.getCurrentUserOpenId(mPrefer));
			db.save(record);
			recordSaved = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search_v2);
		// db must be set before initData, which reads the stored records.
		db = mApp.getDb();

		findViews();
		setListeners();
		initData();
	}

	private void findViews() {
		backIcon = (ImageView) findViewById(R.id.ac_sv2_back_iv);
		searchEdit = (EditText) findViewById(R.id.ac_sv2_search_et);
		clearTextIcon = (ImageView) findViewById(R.id.ac_sv2_search_clear_text_iv);
		clearRecordIcon = (ImageView) findViewById(R.id.ac_sv2_clear_recently_search_record_iv);
		recentRecordContainer = (LinearLayout) findViewById(R.id.ac_sv2_recently_search_record_ll);
		recentRecordContent = (LinearLayout) findViewById(R.id.ac_sv2_recently_search_record_content_ll);
		hotSearchContainer = (LinearLayout) findViewById(R.id.ac_sv2_hot_search_content_ll);
		hotSearchGrid = (NoSrollGridView) findViewById(R.id.ac_sv2_hot_search_content_nsg);
	}

	private void setListeners() {
		backIcon.setOnClickListener(this);
		searchEdit.addTextChangedListener(new ClearTextViewTextWatcher(clearTextIcon));
		clearTextIcon.setOnClickListener(this);
		clearRecordIcon.setOnClickListener(this);
		hotSearchGrid.setOnItemClickListener(new HotSearchClickListener(this));
		searchEdit.setOnEditorActionListener(new EditorActionListener(this));
	}

	private void initData() {
		loadHotSearch();
		refreshRecentRecords();
	}

	/**
	 * Passes the current user's token and open id to the task; its result arrives in
	 * HotSearchHandler.
	 */
	private void loadHotSearch() {
		HotSearchTask task = new HotSearchTask(this, new HotSearchHandler(this));
		task.execute(new String[] { Tools.getCurrentUserToken(mPrefer), Tools.getCurrentUserOpenId(mPrefer) });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_sv2_back_iv:
			finish();
			break;
		case R.id.ac_sv2_search_clear_text_iv:
			searchEdit.setText("");
			break;
		case R.id.ac_sv2_clear_recently_search_record_iv:
			showClearDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing is deleted here; deletion happens in ClearConfirmListener when the user confirms.
	 */
	private void showClearDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.have_a_sure), getString(R.string.sure_to_clear_all_recently_search_records),
				1);
		dialog.setConfirmText(R.string.sure);
		dialog.setConfirmListener(new ClearConfirmListener(this, dialog));
		dialog.setCancelText(R.string.mifeng_cancel);
		dialog.show();
	}

	/**
	 * refreshRecentRecords only appends rows, so old chips are removed and rowRemainWidth reset
	 * first; otherwise the first new chip could join the old last row.
	 */
	private void resetRecordViews() {
		recentRecordContent.removeAllViews();
		rowRemainWidth = -1;
		refreshRecentRecords();
	}

	protected void refreshRecentRecords() {
		List<RecentlySearchRecord> records = db.findAllByWhere(RecentlySearchRecord.class, "userOpenId = '" + Tools.getCurrentUserOpenId(mPrefer) + "'",
				"createTime desc limit 10");
		if (records != null && records.size() > 0) {
			int value5Dp = DeviceUtils.dip2px(this, 5);
			int value10Dp = DeviceUtils.dip2px(this, 10);
			int screenWidth = ScreenUtils.getScreenWidth(this);
			// Row width is the screen width minus 20 dp on each side, e.g. 1080 px at density 3
			// gives 1080 - 120 = 960 px.
			int containerWidth = screenWidth - DeviceUtils.dip2px(this, 20) * 2;
			LogUtils.v("YXD10", "value5Dp = " + value5Dp);
			LogUtils.v("YXD10", "value10Dp = " + value10Dp);
			LogUtils.v("YXD10", "containerWidth = " + containerWidth);
			for (int i = 0; i < records.size(); i++) {
				TextView tv = createRecordView(records.get(i).getContent(), value5Dp, value10Dp);
				int tvWidth = Tools.getMeasuredWidth(tv);
				LogUtils.v("YXD10", "tvWidth = " + tvWidth);
				// start a new row when the record no longer fits into the current one
				if (tvWidth + value10Dp >= rowRemainWidth) {
					LinearLayout llRow = new LinearLayout(this);
					LayoutParams llParams = new LayoutParams(containerWidth, LayoutParams.WRAP_CONTENT);
					llParams.bottomMargin = value10Dp;
					llRow.setLayoutParams(llParams);
					llRow.setOrientation(LinearLayout.HORIZONTAL);
					recentRecordContent.addView(llRow);
					currentRow = llRow;
					// A new row starts at full width. A chip wider than the row still gets the row
					// alone, which drives the remainder negative and forces the next chip onto a
					// new row.
					rowRemainWidth = containerWidth;
				}
				if (currentRow != null) {
					currentRow.addView(tv);
					// Each chip uses its measured width plus the 10 dp gap, e.g. a 200 px chip at
					// density 3 takes 230 px, leaving 730 of 960.
					rowRemainWidth -= tvWidth + value10Dp;
				}
			}
			recentRecordContainer.setVisibility(View.VISIBLE);
		} else {
			recentRecordContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Hot-search taps pass false, so those terms never enter the record list; onActivityResult
	 * checks only the result code, not request code 22.
	 */
	public void startSearch(String keyword, boolean saveSearchRecord) {
		if (saveSearchRecord) {
			saveSearchRecord(keyword);
		}
		Intent intentToSearch = Tools.createIntentToSearchJobAC(this, 1, "", "", "", "0", keyword);
		startActivityForResult(intentToSearch, 22);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rows are rebuilt only after an insert; a re-searched existing term keeps its on-screen
		// position until the rows are next rebuilt.
		if (resultCode == 126) {
			if (recordSaved) {
				recordSaved = false;
				resetRecordViews();
			}
		}
	}
}
