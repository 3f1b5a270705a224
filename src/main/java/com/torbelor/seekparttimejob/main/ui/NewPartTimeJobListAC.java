/*
 * Lists part-time jobs page by page, filtered by area, kind and sort order, which are picked from
 * a drop-down option panel. Every request goes through loadJobs, which sends the token, the three
 * filter keys, a literal "0", an offset and a count to JobListTask. Picking an option changes its
 * key, clears the list and reloads from offset 1. Each filter row keeps its OptionAdapter as its
 * view tag, and showOptionPanel shows whichever adapter belongs to the tapped row. The paging
 * counters and state flags are package-visible, and the callback objects are each built with this
 * activity.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.customview.swipe.SwipeLayout;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.main.task.JobListTask;
import com.torbelor.seekparttimejob.main.task.OptionsTask;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 兼职列表页面
 * 
 */
public class NewPartTimeJobListAC extends AfterLoginBaseAC implements View.OnClickListener {

    private TitleBar headBar;
    RelativeLayout loadLayout;// 加载动画布局
    XListView listView;
    CustomLoadingLayout loadingLayout;// 加载动画布局
    TextView loadTipView;// 加载失败提示布局

    /**
     * Backing list of jobAdapter; applyOption clears it in place, so the adapter keeps the same
     * instance.
     */
    List<PartTimeJob> jobs;
    JobListAdapter jobAdapter;
    private RelativeLayout areaRow, kindRow, sortRow;
    private TextView areaText, kindText, sortText;
    /** 地区，兼职性质，排序 */
    List<OptionModel> areaOptions;
    /**
     * Kind and sort lists each hold a default entry with an empty search key at index 0, followed
     * by the entries of a resource array.
     */
    private List<OptionModel> kindOptions, sortOptions;
    private OptionAdapter areaAdapter, kindAdapter, sortAdapter;

    /**
     * hasMorePages compares page against the page count derived from total; neither field is
     * assigned in this class.
     */
    int total;// 总数
    int page;// 当前页数

    /**
     * loadMore asks for offset jobOffset + pageSize.
     */
    int jobOffset;// 兼职数偏移量
    int fetchedCount;// 已获取的兼职数
    private final int pageSize = 10;// 每页显示10条兼职

    private LinearLayout optionContainer;
    private ListView optionList;

    /**
     * reloading starts true because onCreate starts the first load at once.
     */
    boolean reloading = true, refreshing = false, loadingMore = false, hasMore = true, optionsLoading = false;
    /**
     * onClick treats a non-null loadTask as a load still running and refuses to open the filter
     * rows.
     */
    JobListTask loadTask;

    /**
     * Empty keys match the default first entry of each option list, so the first request carries
     * no filter values.
     */
    private String areaKey = "", kindKey = "", sortKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_part_time_job_list);

        bindViews();
        bindListeners();
        initData();
    }

    private void bindViews() {
        headBar = TitleBar.create(findViewById(R.id.ac_nptjl_head), R.string.app_name, true, R.drawable.ic_head_back, false, 0, false, 0);

        loadLayout = (RelativeLayout) findViewById(R.id.ac_nptjl_load_rl);
        loadingLayout = (CustomLoadingLayout) findViewById(R.id.ac_nptjl_loading_cll);
        loadTipView = (TextView) findViewById(R.id.ac_nptjl_info_load_tip_tv);
        listView = (XListView) findViewById(R.id.ac_nptjl_ltv);
        // Starts with both pull refresh and pull-to-load-more off.
        disablePull(listView);

        areaRow = (RelativeLayout) findViewById(R.id.ac_nptjl_area_rl);
        kindRow = (RelativeLayout) findViewById(R.id.ac_nptjl_kind_rl);
        sortRow = (RelativeLayout) findViewById(R.id.ac_nptjl_sort_rl);
        
        optionContainer = (LinearLayout) findViewById(R.id.ac_nptjl_option_list_ll);
        optionList = (ListView) findViewById(R.id.ac_nptjl_option_ltv);
        
        areaText = (TextView) findViewById(R.id.ac_nptjl_area_tv);
        kindText = (TextView) findViewById(R.id.ac_nptjl_kind_tv);
        sortText = (TextView) findViewById(R.id.ac_nptjl_sort_tv);

    }

    private void bindListeners() {
        headBar.setOnLeftClickListener(new TitleBarListener(this));

        listView.setOnScrollListener(new com.c.a.b.a.i(com.c.a.b.g.a(), false, true, new JobListScrollListener(this)));
        listView.setXListViewListener(new XListViewListener(this));
        listView.setOnItemClickListener(new JobItemClickListener2(this));

        areaRow.setOnClickListener(this);
        kindRow.setOnClickListener(this);
        sortRow.setOnClickListener(this);
        optionList.setOnItemClickListener(new OptionItemClickListener(this));
    }

    private void initData() {
        jobs = new ArrayList<PartTimeJob>();

        // initAdapter also sends the first job request, so the job load and the options load run
        // at the same time while the option lists below are built synchronously.
        initAdapter();// 同时会获取兼职
        loadOptions();
        initAreaOptions();
        initKindOptions();
        initSortOptions();
    }

    private void loadJobs(int offset, int pageSize) {
        loadTask = new JobListTask(this, new JobsLoadCallback(this));
        // The fourth argument is always "0"; the offset and count are sent as decimal strings.
        String[] args = new String[] { preferences.getString("last_login_suc_token", ""), areaKey, kindKey, "0", sortKey, offset + "", pageSize + "" };
        loadTask.execute(args);
    }

    private void initAdapter() {
        jobAdapter = new JobListAdapter(this, jobs, account, preferences);
        listView.setAdapter(jobAdapter);

        reloading = true;
        // Offsets start at 1, not 0.
        loadJobs(1, pageSize);
    }
    
    private void loadOptions() {
        // Set before the task starts; the area row refuses to open while this is true.
        optionsLoading = true;
        OptionsTask ot = new OptionsTask(this, new OptionsCallback(this));
        ot.execute(preferences.getString("last_login_suc_token", ""));

    }
    private void initAreaOptions() {
        // The area list begins with only the "all areas" entry, search key "" and type 1; no other
        // entries are added in this class.
        areaOptions = new ArrayList<OptionModel>();
        areaAdapter = new OptionAdapter(NewPartTimeJobListAC.this, areaOptions);
        OptionModel option;

        option = new OptionModel();
        option.setDisText(getString(R.string.all_area));
        option.setSearchKey("");
        option.setType(1);

        areaOptions.add(option);

        // Index 0, the default entry, is marked as the current choice.
        areaAdapter.setSelectedPosition(0);

        // showOptionPanel reads this tag to find the list to show.
        areaRow.setTag(areaAdapter);
    }

    private void initKindOptions() {
        kindOptions = new ArrayList<OptionModel>();
        kindAdapter = new OptionAdapter(NewPartTimeJobListAC.this, kindOptions);
        OptionModel option;

        String[] kinds = getResources().getStringArray(R.array.option_kind);

        option = new OptionModel();
        option.setDisText(getString(R.string.all_kind));
        option.setSearchKey("");
        option.setType(2);
        kindOptions.add(option);
        kindAdapter.setSelectedPosition(0);

        for (String item : kinds) {
            option = new OptionModel();
            option.setDisText(item);
            option.setSearchKey(item);
            option.setType(2);
            kindOptions.add(option);
        }

        kindRow.setTag(kindAdapter);
    }

    private void initSortOptions() {
        sortOptions = new ArrayList<OptionModel>();
        sortAdapter = new OptionAdapter(NewPartTimeJobListAC.this, sortOptions);
        OptionModel option;

        String[] sorts = getResources().getStringArray(R.array.option_sort);

        option = new OptionModel();
        option.setDisText(getString(R.string.sort_newest_publish));
        option.setSearchKey("");
        // The types used are 1, 2 and 4, matching the cases in applyOption.
        option.setType(4);
        sortOptions.add(option);
        sortAdapter.setSelectedPosition(0);

        for (int i = 0; i < sorts.length; i++) {
            String item = sorts[i];
            option = new OptionModel();
            option.setDisText(item);
            // Sort keys are 1-based positions in the array: the first array entry sends "1" and
            // the second sends "2", while the default entry sends "".
            option.setSearchKey((i + 1) + "");
            option.setType(4);
            sortOptions.add(option);
        }

        sortRow.setTag(sortAdapter);
    }

    private void showOptionPanel(View view) {
        // onClick toggles the selection before calling this method. Tapping an unselected row
        // shows its list; tapping it again unselects it and hides the panel.
        if (view.isSelected()) {
            optionList.setAdapter((OptionAdapter) view.getTag());
            optionContainer.setVisibility(View.VISIBLE);
        } else {
            optionContainer.setVisibility(View.GONE);
        }
    }

    final void closeOpenSwipes() {
        if (jobAdapter != null) {
            // Closes every swipe row that the adapter reports as open; it does nothing before the
            // adapter exists or when no row is open.
            List<SwipeLayout> swipes = jobAdapter.getOpenedSwipes();
            if (swipes != null && swipes.size() > 0) {
                for (SwipeLayout openedSwipe : swipes) {
                    jobAdapter.closeSwipe(openedSwipe);
                }
            }
        }
    }

    /**
     * 加载下一页
     */
    final void loadMore() {
        // Stores the answer in hasMore as well as branching on it.
        hasMore = hasMorePages();
        if (hasMore) {
            refreshing = false;
            loadingMore = true;
            listView.setPullRefreshEnable(false);
            // With jobOffset 1 and a page size of 10, this asks for offset 11.
            int offset = jobOffset + pageSize;
            int left = total - fetchedCount;
            // The count is a running target, not a page size. With total 25 and fetchedCount 10,
            // left is 15, so the count is 20. With fetchedCount 20, left is 5, so the count is 25.
            int loadCount = left >= pageSize ? fetchedCount + pageSize : fetchedCount + left;
            loadJobs(offset, loadCount);
        } else {
            // With no more pages, DelayedLoadRunnable runs after 500 ms on the looper of the
            // calling thread.
            new Handler().postDelayed(new DelayedLoadRunnable(this), 500);
        }
    }

    private boolean hasMorePages() {// 是否有下一页
        // Rounds total / pageSize up. A total of 25 gives 2 full pages plus 5 left, so 3 pages,
        // and more exist while page < 3. A total of 0 gives 0 pages, so the result is false.
        int count = (total / pageSize);
        int left = total % pageSize;
        int pageCount = left > 0 ? count + 1 : count;
        if (page < pageCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 刷新
     */
    final void refresh() {
        // Refreshing restarts at offset 1 and turns off load-more while it runs.
        refreshing = true;
        loadingMore = false;
        listView.setPullLoadEnable(false);

        loadJobs(1, pageSize);
    }

    private void setFooterHint(boolean hasMore, XListView list) {
        list.setFootReadyText(hasMore ? R.string.xlistview_footer_hint_ready : R.string.have_no_datas_to_load_more);
    }

    private void disablePull(XListView list) {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    private void openJobDetails(PartTimeJob job) {
        HashMap<String, String> dataMap = Tools.convertToHashMap(job);

        Tools.goToPartTimeJobDetails(this, dataMap);
    }

    @Override
    public void onBackPressed() {
        // While the option panel is showing, Back only closes it and clears all three row
        // selections.
        if (optionContainer.isShown()) {
            areaRow.setSelected(false);
            kindRow.setSelected(false);
            sortRow.setSelected(false);
            optionContainer.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }

    private void applyOption(OptionModel option, int position) {
        String disText = option.getDisText();
        String searchKey = option.getSearchKey();

        // The option's type picks which filter changes. The adapter records the position, the row
        // label shows the text, and the key is used by the next loadJobs.
        switch (option.getType()) {
            case 1:
                areaAdapter.setSelectedPosition(position);
                areaText.setText(disText);
                areaKey = searchKey;
                break;
            case 2:
                kindAdapter.setSelectedPosition(position);
                kindText.setText(disText);
                kindKey = searchKey;
                break;
            case 4:
                sortAdapter.setSelectedPosition(position);
                sortText.setText(disText);
                sortKey = searchKey;
                break;
        }
        areaRow.setSelected(false);
        kindRow.setSelected(false);
        sortRow.setSelected(false);
        optionContainer.setVisibility(View.GONE);

        // Empties the list and shows the loading layout in place of the list and the failure tip
        // before reloading from offset 1.
        jobs.clear();
        jobAdapter.notifyDataSetChanged();
        listView.setVisibility(View.INVISIBLE);
        loadTipView.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);// 加载布局显示
        loadingLayout.setVisibility(View.VISIBLE);// 加载布局getView显示

        reloading = true;
        loadJobs(1, pageSize);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_nptjl_area_rl:
                // While a job load is pending, the row only shows a toast.
                if (loadTask != null) {
                    Toast.makeText(this, R.string.toast_please_operation_after_data_load_finished, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the area row also waits for the options task.
                if (optionsLoading) {
                    Toast.makeText(this, R.string.toast_wait_for_load_area, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Toggles this row and clears the other two, so at most one row is selected when
                // showOptionPanel runs.
                areaRow.setSelected(!areaRow.isSelected());
                kindRow.setSelected(false);
                sortRow.setSelected(false);
                showOptionPanel(view);
                break;
            case R.id.ac_nptjl_kind_rl:
                if (loadTask != null) {
                    Toast.makeText(this, R.string.toast_please_operation_after_data_load_finished, Toast.LENGTH_SHORT).show();
                    return;
                }
                kindRow.setSelected(!kindRow.isSelected());
                areaRow.setSelected(false);
                sortRow.setSelected(false);
                showOptionPanel(view);
                break;
            case R.id.ac_nptjl_sort_rl:
                if (loadTask != null) {
                    Toast.makeText(this, R.string.toast_please_operation_after_data_load_finished, Toast.LENGTH_SHORT).show();
                    return;
                }
                sortRow.setSelected(!sortRow.isSelected());
                kindRow.setSelected(false);
                areaRow.setSelected(false);
                showOptionPanel(view);
                break;
            default:
                break;
        }
    }
}
