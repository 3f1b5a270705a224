/*
 * Shows a search page with three option grids: industry and salary ranges read from the local
 * FinalDb tables, and working days read from a string array. It also has a free-text box. onCreate
 * must find the views, then attach listeners, then fill the option lists and set adapters, because
 * the loaders write into the grids found by initViews. submitSearch reads each item's selection
 * from the same option lists, builds five filter strings, and either opens PartTimeJobListAC with
 * them or shows a toast when all five are empty.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.NoSrollGridView;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.main.ui.PartTimeJobListAC;
import com.torbelor.seekparttimejob.model.Industry;
import com.torbelor.seekparttimejob.model.SalaryRange;
import com.torbelor.seekparttimejob.search.model.SearchOptionItem;
import com.torbelor.seekparttimejob.tool.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 搜索功能页面
 */
public class SearchAC extends AfterLoginBaseAC {

	private TitleBar titleBar;

	private NoSrollGridView timeGridView;// 可工作时间GridView
	private NoSrollGridView industryGridView;// 行业类别GridView
	private NoSrollGridView salaryGridView;// 可接受薪资范围Gridview

	private EditText searchEditText;// 搜索条件输入框

	private Button searchButton;// 搜索按钮

	private SearchOptionAdapter timeAdapter;// 可工作时间对应的GridView使用的Adapter
	private SearchOptionAdapter industryAdapter;// 行业类别对应的GridView使用的Adapter
	private SearchOptionAdapter salaryAdapter;// 可接受薪资范围对应的GridView使用的Adapter

	/**
	 * The same list objects are given to the adapters and to the click listeners, and submitSearch
	 * reads isSelected from them.
	 */
	private List<SearchOptionItem> timeOptions = new ArrayList<SearchOptionItem>();// 可工作时间选择对应的列表
	private List<SearchOptionItem> industryOptions = new ArrayList<SearchOptionItem>();//行业类别对应的列表
	private List<SearchOptionItem> salaryOptions = new ArrayList<SearchOptionItem>();// 可接受薪资选择对应的列表

	/**
	 * One database handle is shared by the two table-backed loaders and released after both run.
	 * Time options come from resources and need no database.
	 */
	private void loadOptions() {// 加载本地配置的可工作时间、行业类别、可接受薪资列表
		FinalDb db = DbManager.getDb();
		loadIndustryOptions(db);
		loadSalaryOptions(db);
		loadTimeOptions();
		DbManager.release();
	}

	private void loadSalaryOptions(FinalDb db) {// 加载薪资选择对应的列表
		// Sorted by lowSalary ascending, so the grid order and the first-selected pick in
		// submitSearch follow that order.
		List<SalaryRange> salaryRanges = db.findAll(SalaryRange.class, "lowSalary asc");
		for (Iterator<SalaryRange> iterator = salaryRanges.iterator(); iterator.hasNext();) {
			SalaryRange salaryRange = iterator.next();
			SearchOptionItem optionItem = new SearchOptionItem("search_key_salary");
			optionItem.setDisContent(salaryRange.getRangeDesc());
			// Both bounds are stored as strings, so a lowSalary of 100 becomes "100" and is passed
			// on unchanged.
			optionItem.setSearchValue(salaryRange.getLowSalary() + "");
			optionItem.setSearchValue2(salaryRange.getHighSalary() + "");
			salaryOptions.add(optionItem);
		}
		salaryAdapter = new SearchOptionAdapter(salaryOptions, SearchAC.this);
		salaryGridView.setAdapter(salaryAdapter);
	}

	private void loadTimeOptions() {// 加载工作时间选择对应的列表
		// One option per array entry, in array order. submitSearch uses only each option's
		// position and selection state, not its searchValue.
		String[] weeks = getResources().getStringArray(R.array.weeks);
		for (String str : weeks) {
			SearchOptionItem optionItem = new SearchOptionItem("search_key_time");
			optionItem.setDisContent(str);
			optionItem.setSearchValue(str);
			timeOptions.add(optionItem);
		}
		timeAdapter = new SearchOptionAdapter(timeOptions, SearchAC.this);
		timeGridView.setAdapter(timeAdapter);
	}

	private void loadIndustryOptions(FinalDb db) {// 加载行业类别选择对应的列表
		List<Industry> industrys = db.findAll(Industry.class, "type asc");
		for (Iterator<Industry> iterator = industrys.iterator(); iterator.hasNext();) {
			Industry industry = iterator.next();
			SearchOptionItem optionItem = new SearchOptionItem("search_key_business");
			optionItem.setDisContent(industry.getDesc());
			// The integer type is stored as a string; submitSearch joins the selected types with
			// commas.
			optionItem.setSearchValue(industry.getType() + "");
			industryOptions.add(optionItem);
		}
		industryAdapter = new SearchOptionAdapter(industryOptions, SearchAC.this);
		industryGridView.setAdapter(industryAdapter);
	}

	/**
	 * 为需要绑定的控件绑定事件监听器
	 */
	private void bindListeners() {
		titleBar.setOnBackClickListener(new BackClickListener(SearchAC.this));

		timeGridView.setOnItemClickListener(new OptionItemClickListener(SearchAC.this, timeOptions, false));
		industryGridView.setOnItemClickListener(new OptionItemClickListener(SearchAC.this, industryOptions, false));
		salaryGridView.setOnItemClickListener(new OptionItemClickListener(SearchAC.this, salaryOptions, true));

		searchButton.setOnClickListener(new SearchClickListener(SearchAC.this));
	}

	/**
	 * Builds the industry list, a work-time pattern, salary bounds and trimmed free text from the
	 * current selections, then either starts the list page or shows a toast.
	 */
	final void submitSearch() {
		StringBuilder searchType = new StringBuilder("");// 行业类别选项对应值
		StringBuilder searchWorkTime = new StringBuilder("");// 可工作时间选项对应值
		String searchLowSalary = "";// 可接受薪资范围下限值
		String searchHighSalary = "";// 可接受薪资范围上限值
		String searchConditions = "";// 附加搜索条件
		boolean isSelectAnyWorkTimeOption = false;// 是否选择有任何可工作时间选项
		for (int i = 0; i < industryOptions.size(); i++) {
			SearchOptionItem item = industryOptions.get(i);
			if (item.isSelected()) {
				searchType.append(item.getSearchValue() + ",");
			}
		}
		// Strips the trailing comma; selected types 2 and 5 give "2,5," and then "2,5".
		if (!TextUtils.isEmpty(searchType.toString()) && searchType.lastIndexOf(",") == searchType.length() - 1) {
			searchType.deleteCharAt(searchType.length() - 1);
		}

		// Each option adds "1," if selected or ".," if not. With three options and only the second
		// selected this gives ".,1,.,", which the next step turns into "^.,1,.$".
		for (int j = 0; j < timeOptions.size(); j++) {
			if (timeOptions.get(j).isSelected()) {
				searchWorkTime.append("1,");
				isSelectAnyWorkTimeOption = true;
			} else {
				searchWorkTime.append(".,");
			}
		}
		// With no day selected, the pattern collapses to an empty string, so work time counts as
		// an empty filter below.
		if (isSelectAnyWorkTimeOption) {
			searchWorkTime.insert(0, "^");
			if (searchWorkTime.lastIndexOf(",") == searchWorkTime.length() - 1) {
				searchWorkTime.replace(searchWorkTime.length() - 1, searchWorkTime.length(), "$");
			} else {
				searchWorkTime.append("$");
			}
		} else {
			searchWorkTime = new StringBuilder("");
		}

		// Only the first selected salary in list order is used, and both bounds come from that one
		// item.
		for (int k = 0; k < salaryOptions.size(); k++) {
			SearchOptionItem item = salaryOptions.get(k);
			if (item.isSelected()) {
				searchLowSalary = item.getSearchValue();

				searchHighSalary = item.getSearchValue2();
				break;
			}
		}

		String searchContent = searchEditText.getText().toString();
		// Text is trimmed, so input of only spaces becomes "" and counts as empty at the check
		// below.
		if (!TextUtils.isEmpty(searchContent)) {
			searchConditions = searchContent.trim();
		}
		LogUtils.v("YXD", "searchType = " + searchType.toString());
		LogUtils.v("YXD", "searchWorkTime = " + searchWorkTime.toString());
		LogUtils.v("YXD", "searchLowSalary = " + searchLowSalary);
		LogUtils.v("YXD", "searchHighSalary = " + searchHighSalary);
		LogUtils.v("YXD", "searchConditions = " + searchConditions);
		// TextUtils.isEmpty accepts the StringBuilders because they are CharSequences.
		if (TextUtils.isEmpty(searchType) && TextUtils.isEmpty(searchWorkTime) && TextUtils.isEmpty(searchLowSalary) && TextUtils.isEmpty(searchHighSalary) && TextUtils.isEmpty(searchConditions)) {
			Toast.makeText(this, R.string.toast_input_search_options, Toast.LENGTH_SHORT).show();
		} else {
			Intent i = new Intent(this, PartTimeJobListAC.class);
			// "from" is 2, and each filter that was not set is sent as an empty string.
			i.putExtra("from", 2);
			i.putExtra("type", searchType.toString());
			i.putExtra("workTime", searchWorkTime.toString());
			i.putExtra("lowSalary", searchLowSalary);
			i.putExtra("highSalary", searchHighSalary);
			i.putExtra("searchConditions", searchConditions);
			startActivity(i);
		}
	}

	/**
	 * 初始化各页面上的UI控件
	 */
	private void initViews() {
		titleBar = TitleBar.create(findViewById(R.id.ac_sh_head), R.string.search, true, R.drawable.ic_head_back, false, 0, true, R.string.city_cq);

		timeGridView = (NoSrollGridView) findViewById(R.id.ac_sh_options_time_nsgv);
		industryGridView = (NoSrollGridView) findViewById(R.id.ac_sh_options_industry_nsgv);
		salaryGridView = (NoSrollGridView) findViewById(R.id.ac_sh_options_salary_range_nsgv);
		searchEditText = (EditText) findViewById(R.id.ac_sh_search_et);
		searchButton = (Button) findViewById(R.id.ac_sh_sure_btn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search);
		// This order is required: loadOptions sets adapters on the grids that initViews finds.
		initViews();
		bindListeners();
		loadOptions();
	}
}
