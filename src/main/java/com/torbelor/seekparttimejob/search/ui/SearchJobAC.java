/*
 * Activity showing a filtered, paged list of part-time jobs, with area, kind, settlement and sort
 * dropdowns. onCreate reads the starting filters and a "from" type from the Intent, then finds the
 * views, binds listeners and calls initData, which sets up the job adapter (firing the first
 * query), builds the four option lists and starts loading areas. Each dropdown header keeps its
 * OptionAdapter as its view tag. A header tap toggles one shared option list, and choosing an item
 * in applyOption stores that key, clears the jobs and queries again. Every query is a new
 * JobListTask reporting to a JobHandler, while paging state lives in package-private fields read
 * by onLoadMore and hasMorePages.
 */
package com.torbelor.seekparttimejob.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.xlistview.XListView;
import com.torbelor.seekparttimejob.main.model.OptionModel;
import com.torbelor.seekparttimejob.main.request2.JobListTask;
import com.torbelor.seekparttimejob.main.request2.WorkAreaTask;
import com.torbelor.seekparttimejob.main.ui.JobDetailsAC;
import com.torbelor.seekparttimejob.main.ui.JobListAdapter;
import com.torbelor.seekparttimejob.main.ui.OptionAdapter;
import com.torbelor.seekparttimejob.model.PartTimeJob;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 搜索兼职
 */
public class SearchJobAC extends AfterLoginBaseAC implements View.OnClickListener {

    /**
     * The constructor sets -1 and onCreate replaces it with the "from" extra, default 0. A value
     * of 1 picks the search title and makes back press return result 126.
     */
    int fromType; // 来源，1 表示搜索兼职

    private HeaderBar headView; // 标题栏

    RelativeLayout loadRl; // 数据载入界面
    CustomLoadingLayout loadingLayout; // 加载中动画
    TextView loadTipTv; // 文字提示

    RelativeLayout contentRl; // 内容容器
    XListView jobListView; // 兼职信息列表

    private RelativeLayout areaRl; // 地区选择列
    private RelativeLayout kindRl; // 分类选择列
    private RelativeLayout settlementRl; // 结算选择列
    private LinearLayout sortLl; // 排序选择列

    private RelativeLayout optionListRl; // 选项列表父容器
    private ImageView optionListBgIv; // 选项列表背景遮罩
    private ListView optionListView; // 弹出的选项列表

    /**
     * Arrow of the header last toggled or the option type last applied; collapseOptions rotates
     * this one back down.
     */
    private ImageView currentArrowIv; // 当前的选项箭头图标引导

    private TextView areaTv; // 地区
    private TextView kindTv; // 分类
    private TextView settlementTv; // 结算
    private TextView sortTv; // 排序

    private ImageView areaIv;
    private ImageView kindIv;
    private ImageView settlementIv;
    private ImageView sortIv;

    // 地区分类选项数据
    List<OptionModel> areaOptions;

    private OptionAdapter areaAdapter;

    private List<OptionModel> kindOptions;

    private OptionAdapter kindAdapter;

    private List<OptionModel> settlementOptions;

    private OptionAdapter settlementAdapter;

    private List<OptionModel> sortOptions;

    private OptionAdapter sortAdapter; // 排序

    /**
     * Set true by loadAreaOptions; while it is true, the area header answers taps with a wait
     * toast instead of opening.
     */
    boolean areaLoading; // 地区是否加载数据中

    // 兼职信息列表
    List<PartTimeJob> jobs;

    JobListAdapter jobAdapter; // 兼职广告信息适配器

    JobListTask loadTask; // 获取广告信息任务

    FinalDb db;
    // 附近查询方式时的坐标经纬度
    private String latitude;
    private String longitude;

    /**
     * Step used by onLoadMore and hasMorePages; the first load, refresh and option changes request
     * with arguments 0 and 9 instead.
     */
    private final int pageSize = 10; // 分页——每页数量

    private String areaKey; // 地区选择值
    private String kindKey; // 分类选择值
    private String settlementKey; // 结算选择
    private String sortKey; // 排序选择key
    private String keyword; // 关键字搜索

    /**
     * Paging and loading state, read by onLoadMore, hasMorePages and the handler classes that
     * receive this activity.
     */
    boolean needReload; // 首次尝试加载标志
    boolean refreshing; // 刷新
    boolean loadingMore; // 加载更多
    boolean hasMore; // 服务器是否有更多数据
    int totalCount; // 总共条数
    int pageIndex; // 请求的第几页
    int offset; // 偏移量
    int loadedCount; // 已经获取的信息条数(请求时使用)

    ArrayList<String> alreadyReadJobIds; // 已读的职位key-id
    boolean jobsChanged; // 兼职数据是否变动

    /**
     * Defaults only; onCreate overwrites the four keys and keyword with Intent extras, which are
     * null when absent, so the comparisons below are written so that a null key matches no option.
     */
    public SearchJobAC() {
        needReload = true;
        refreshing = false;
        loadingMore = false;
        hasMore = true;
        areaLoading = false;
        areaKey = "";
        kindKey = "";
        settlementKey = "";
        sortKey = "0";
        keyword = "";
        fromType = -1;
        jobsChanged = false;
    }

    /**
     * 请求数据
     *
     * @param pageIndex 查询的偏移量
     * @param pageSize  查询共要获取的数据量
     */
    private void requestJobs(int pageIndex, int pageSize) {
        // 注意，若附近查询，必须经纬度都不为空
        if ("3".equals(sortKey)) {
            // Nearby sorting needs both values; if either is empty the sort falls back to "0", the
            // first sort entry. The parameters are forwarded as offset and count.
            if (!TextUtils.isEmpty(mApp.city) && !TextUtils.isEmpty(mApp.district)) {
                latitude = mApp.city;
                longitude = mApp.district;
                LogUtils.v("YXD10", "获取经纬度成功");
            } else {
                sortKey = "0";
            }
        }
        executeJobQuery(pageIndex, pageSize);
    }

    /**
     * Called after the tapped header's selected state was flipped. If it is now selected, the
     * shared list shows that header's tagged adapter, the previously remembered arrow rotates down
     * and this header's arrow rotates up. Otherwise the list hides and the remembered arrow
     * rotates down.
     */
    private void toggleOption(View container, ImageView arrowIv) {
        if (container.isSelected()) {
            optionListView.setAdapter((OptionAdapter) container.getTag());
            optionListRl.setVisibility(View.VISIBLE);
            if (currentArrowIv != null) {
                Tools.startAnimationArrowUpToDown(currentArrowIv);
            }
            if (arrowIv != null) {
                Tools.startAnimationArrowDownToUp(arrowIv);
            }
        } else {
            optionListRl.setVisibility(View.GONE);
            if (arrowIv != null) {
                Tools.startAnimationArrowUpToDown(currentArrowIv);
            }
        }
        currentArrowIv = arrowIv;
    }

    /**
     * Both pull gestures start off; onRefresh and onLoadMore later switch them off one at a time.
     */
    private void disablePull(XListView jobListView) {
        jobListView.setPullLoadEnable(false);
        jobListView.setPullRefreshEnable(false);
    }

    /**
     * 选项应用
     */
    void applyOption(OptionModel option, int position) {

        // The position must be the option's index in its own adapter list so the highlight
        // matches. Setting currentArrowIv tells collapseOptions which arrow to rotate back.
        String disText = option.getDisText();
        String searchKey = option.getSearchKey();

        switch (option.getType()) {
            case OptionModel.TYPE_AREA:
                areaAdapter.setSelectedPosition(position);
                areaTv.setText(disText);
                areaKey = searchKey;
                currentArrowIv = areaIv;
                break;
            case OptionModel.TYPE_KIND:
                kindAdapter.setSelectedPosition(position);
                kindTv.setText(disText);
                kindKey = searchKey;
                currentArrowIv = kindIv;
                break;
            case OptionModel.TYPE_SETTLEMENT:
                settlementAdapter.setSelectedPosition(position);
                settlementTv.setText(disText);
                settlementKey = searchKey;
                currentArrowIv = settlementIv;
                break;
            case OptionModel.TYPE_SORT:
                sortAdapter.setSelectedPosition(position);
                sortTv.setText(disText);
                sortKey = searchKey;
                currentArrowIv = sortIv;
                break;
        }
        collapseOptions(); // 缩起选项列表
        // 刷新兼职信息
        jobs.clear();
        jobAdapter.notifyDataSetChanged();
        contentRl.setVisibility(View.INVISIBLE);
        loadTipTv.setVisibility(View.GONE);
        loadRl.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        needReload = true;
        requestJobs(0, 9);
    }

    /**
     * 打开兼职详细页面
     */
    void openJobDetail(PartTimeJob job) {
        // 待放置的数据
        HashMap<String, String> dataMap;

        // The job is flattened into a string map for the detail screen; request code 29 is the one
        // onActivityResult checks.
        dataMap = Tools.convertToHashMap(job);

        // 跳转到兼职详细页面
        Intent jobDetailIn = new Intent(this, JobDetailsAC.class);

        jobDetailIn.putExtra("dataMap", dataMap);
        startActivityForResult(jobDetailIn, 29);
    }

    /**
     * True shows the ready-to-load footer text; false shows the no-more-data text.
     */
    void setFootHint(boolean flag, XListView jobListView) {
        jobListView.setFootReadyText(flag ? R.string.xlistview_footer_hint_ready : R.string.have_no_datas_to_load_more);
    }

    /**
     * The title depends on fromType, so this must run after onCreate reads the "from" extra.
     */
    private void initViews() {
        // 标题
        headView = HeaderBar.createIntTitle(findViewById(R.id.fm_ptj_head), fromType == 1 ? R.string.search_job
                : R.string.newest_job, true, R.drawable.ic_head_back, false, 0, false, 0);

        loadRl = (RelativeLayout) findViewById(R.id.fm_ptj_load_rl);
        loadingLayout = (CustomLoadingLayout) findViewById(R.id.fm_ptj_loading_cll);
        loadTipTv = (TextView) findViewById(R.id.fm_ptj_info_load_tip_tv);

        contentRl = (RelativeLayout) findViewById(R.id.fm_ptj_content_rl);

        jobListView = (XListView) findViewById(R.id.fm_ptj_ltv);
        // 兼职信息列表设置无需刷新，加载更多
        disablePull(jobListView);

        jobListView.setPadding(0, 0, 0, 0);

        findViewById(R.id.fm_ptj_content_vertical_rl).setPadding(0, 0, 0, 0);

        areaRl = (RelativeLayout) findViewById(R.id.fm_ptj_area_rl);
        kindRl = (RelativeLayout) findViewById(R.id.fm_ptj_kind_rl);
        settlementRl = (RelativeLayout) findViewById(R.id.fm_ptj_settlement_rl);
        sortLl = (LinearLayout) findViewById(R.id.fm_ptj_sort_ll);

        optionListRl = (RelativeLayout) findViewById(R.id.fm_ptj_option_list_rl);
        optionListBgIv = (ImageView) findViewById(R.id.fm_ptj_option_list_bg_iv);
        optionListView = (ListView) findViewById(R.id.fm_ptj_option_ltv);

        areaTv = (TextView) findViewById(R.id.fm_ptj_area_tv);
        kindTv = (TextView) findViewById(R.id.fm_ptj_kind_tv);
        settlementTv = (TextView) findViewById(R.id.fm_ptj_settlement_tv);
        sortTv = (TextView) findViewById(R.id.fm_ptj_sort_tv);

        areaIv = (ImageView) findViewById(R.id.fm_ptj_area_iv);
        kindIv = (ImageView) findViewById(R.id.fm_ptj_kind_iv);
        settlementIv = (ImageView) findViewById(R.id.fm_ptj_settlement_iv);
        sortIv = (ImageView) findViewById(R.id.fm_ptj_sort_iv);
    }

    /***
     * 获取兼职信息
     */
    private void executeJobQuery(int offset, int loadedCount) {
        // Each call builds a new task and replaces loadTask. JobListTask reads these twelve
        // strings by position, so their order must stay as is. The sixth is always empty, and
        // offset and count are sent as decimal strings.
        loadTask = new JobListTask(this, new JobHandler(this));
        loadTask.execute(mPrefer.getString("last_login_suc_token", ""), // 用户唯一标识token
                this.areaKey,   // 地区(空串)
                Tools.getCurrentUserOpenId(mPrefer),
                this.settlementKey,   // 结算支付(空串)
                this.keyword,   // 查询
                "",
                this.kindKey,
                this.longitude,
                this.latitude,
                this.sortKey, // 排序
                offset + "",    // 查询的偏移量
                loadedCount + ""); // 查询共要获取的数据量
    }

    /**
     * Each helper listener receives this activity and calls back into it.
     */
    private void bindListeners() {
        headView.setLeftIconListener(new BackClickListener(this));
        optionListBgIv.setOnTouchListener(new TouchHideListener(this));
        jobListView.setXListViewListener(new LoadMoreListener(this));
        jobListView.setOnItemClickListener(new JobItemClickListener(this));
        areaRl.setOnClickListener(this);
        kindRl.setOnClickListener(this);
        settlementRl.setOnClickListener(this);
        sortLl.setOnClickListener(this);
        optionListView.setOnItemClickListener(new OptionItemClickListener(this));
    }

    /**
     * Order matters here. jobs must exist before initJobAdapter binds it, and alreadyReadJobIds
     * must be loaded before the adapter receives it. initJobAdapter already starts the first query
     * before the option lists are built, and area loading then runs alongside it.
     */
    private void initData() {
        jobs = new ArrayList<>();
        // 检测缓存
        alreadyReadJobIds = Tools.getAlreadyReadJobs(db, mPrefer);

        initJobAdapter();
        
        // 初始化选项列表
        initAreaOptions();
        initKindOptions();
        initSettlementOptions();
        initSortOptions();
        
        // 加载地区选项
        loadAreaOptions();
    }

    private void initJobAdapter() {
        jobAdapter = new JobListAdapter(this, jobs, mApp, mPrefer, alreadyReadJobIds);
        jobListView.setAdapter(jobAdapter);
        needReload = true;
        requestJobs(0, 9);
    }

    /**
     * 初始化排序选项
     */
    private void initSortOptions() {
        // Each sort key is its index as a string, so the default "0" highlights the first entry
        // and "3" is the fourth, the nearby mode checked in requestJobs.
        sortOptions = new ArrayList<>();
        sortAdapter = new OptionAdapter(this, sortOptions);
        String[] option_sort = getResources().getStringArray(R.array.option_sort);
        for (int i = 0; i < option_sort.length; i++) {
            String str = option_sort[i];
            OptionModel option = new OptionModel();
            option.setDisText(str);
            option.setSearchKey(i + "");
            option.setType(OptionModel.TYPE_SORT);
            if ((i + "").equals(sortKey)) {
                sortAdapter.setSelectedPosition(i);
            }
            sortOptions.add(option);
        }
        sortLl.setTag(sortAdapter); // 保存该选项适配器，用于弹出选项列表
    }

    private void initKindOptions() {
        kindOptions = new ArrayList<>();
        kindAdapter = new OptionAdapter(this, kindOptions);
        String[] option_kind = getResources().getStringArray(R.array.option_kind);

        // Position 0 is an "all" entry with an empty key. The array entries use their own text as
        // key, so when kindKey equals option_kind[2] the highlight moves to position 3.
        OptionModel allOption = new OptionModel();
        allOption.setDisText(getString(R.string.all_kind));
        allOption.setSearchKey("");
        allOption.setType(OptionModel.TYPE_KIND);

        kindOptions.add(allOption);
        kindAdapter.setSelectedPosition(0);

        for (int i = 0; i < option_kind.length; i++) {
            String str = option_kind[i];
            OptionModel option = new OptionModel();
            option.setDisText(str);
            option.setSearchKey(str);
            option.setType(OptionModel.TYPE_KIND);
            if (str.equals(kindKey)) {
                kindAdapter.setSelectedPosition(i + 1);
            }
            kindOptions.add(option);
        }

        kindRl.setTag(kindAdapter); // 保存该选项适配器，用于弹出选项列表
    }

    private void initSettlementOptions() {
        settlementOptions = new ArrayList<>();
        settlementAdapter = new OptionAdapter(this, settlementOptions);
        String[] option_settlement = getResources().getStringArray(R.array.option_settlement);

        // Same layout as the kind list: "no preference" at position 0 with an empty key, and array
        // entries shifted by one.
        OptionModel allOption = new OptionModel();
        allOption.setDisText(getString(R.string.settlement_no_care));
        allOption.setSearchKey("");
        allOption.setType(OptionModel.TYPE_SETTLEMENT);

        settlementOptions.add(allOption);
        settlementAdapter.setSelectedPosition(0);

        for (int i = 0; i < option_settlement.length; i++) {
            String str = option_settlement[i];
            OptionModel option = new OptionModel();
            option.setDisText(str);
            option.setSearchKey(str);
            option.setType(OptionModel.TYPE_SETTLEMENT);
            if (str.equals(settlementKey)) {
                settlementAdapter.setSelectedPosition(i + 1);
            }
            settlementOptions.add(option);
        }

        settlementRl.setTag(settlementAdapter); // 保存该选项适配器，用于弹出选项列表
    }

    private void initAreaOptions() {
        areaOptions = new ArrayList<>();
        areaAdapter = new OptionAdapter(this, areaOptions);

        // Until areas load, the list holds only "all" plus, when an area was passed in, that area
        // as a single entry at position 1.
        OptionModel allOption = new OptionModel();
        allOption.setDisText(getString(R.string.all_area));
        allOption.setSearchKey("");
        allOption.setType(OptionModel.TYPE_AREA);

        areaOptions.add(allOption);

        if (!TextUtils.isEmpty(areaKey)) {
            OptionModel areaModel = new OptionModel();
            areaModel.setDisText(areaKey);
            areaModel.setSearchKey(areaKey);
            areaModel.setType(OptionModel.TYPE_AREA);
            areaOptions.add(areaModel);
            areaAdapter.setSelectedPosition(1);
        } else {
            areaAdapter.setSelectedPosition(0);
        }

        areaRl.setTag(areaAdapter);
    }

    /**
     * 加载地区列表
     */
    private void loadAreaOptions() {
        // The area header is blocked until the callback handles this; only the token is sent.
        areaLoading = true;
        WorkAreaTask areaTask = new WorkAreaTask(this, new AreaHandler(this));
        areaTask.execute(mPrefer.getString("last_login_suc_token", ""));
    }

    /**
     * 刷新数据
     */
    final void onRefresh() {
        // A refresh restarts from offset 0 and turns off load-more while it runs.
        refreshing = true;
        loadingMore = false;
        jobListView.setPullLoadEnable(false);
        requestJobs(0, 9);
    }

    /**
     * 加载更多数据
     */
    final void onLoadMore() {
        // The limit is a running total, not a page size. With totalCount 25, offset 0 and
        // loadedCount 10, the call becomes (10, 20), since 25 - 11 = 14 is at least 10. With
        // offset 10 and loadedCount 20, lastCount is 25 - 21 = 4, so the call becomes (20, 24).
        hasMore = hasMorePages();
        if (hasMore) {
            refreshing = false;
            loadingMore = true;
            jobListView.setPullRefreshEnable(false);
            int offset = this.offset + pageSize;
            int lastCount = totalCount - (loadedCount + 1);
            int limit = lastCount >= pageSize ? loadedCount + pageSize : loadedCount + lastCount;
            requestJobs(offset, limit);
        } else {
            // With no pages left, a RefreshTask is posted after 500 ms instead of querying.
            new Handler().postDelayed(new RefreshTask(this), 500);
        }
    }

    private boolean hasMorePages() {
        // Pages = ceil(totalCount / pageSize); for example 25 gives 3, and more exist while
        // pageIndex < 3.
        int pages = totalCount / pageSize;
        pages = totalCount % pageSize > 0 ? pages + 1 : pages;
        return pageIndex < pages;
    }

    /**
     * 收起选项列表
     */
    public void collapseOptions() {
        // All four headers are cleared, so the next tap on any of them opens its list.
        areaRl.setSelected(false);
        kindRl.setSelected(false);
        settlementRl.setSelected(false);
        sortLl.setSelected(false);
        optionListRl.setVisibility(View.GONE);
        if (currentArrowIv != null) {
            Tools.startAnimationArrowUpToDown(currentArrowIv);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the detail screen (request 29), the list redraws only if jobsChanged was
        // set, and the flag is then reset.
        switch (requestCode) {
            case 29:
                if (jobsChanged) {
                    jobAdapter.notifyDataSetChanged();
                    jobsChanged = false;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open option list; the next one leaves, returning 126 in
        // search mode.
        if (optionListRl.isShown()) {
            collapseOptions();
        } else {
            if (fromType == 1) { // 搜索兼职
                setResult(126);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fm_ptj_area_rl:   // 地区
                // Headers refuse taps whenever loadTask is non-null; the area header also waits
                // for areaLoading.
                if (loadTask != null) {
                    Toast.makeText(this, R.string.toast_please_operation_after_data_load_finished, Toast.LENGTH_SHORT).show();
                } else if (areaLoading) {
                    Toast.makeText(this, R.string.toast_wait_for_load_area, Toast.LENGTH_SHORT).show();
                }else {
                    // This header flips and the others clear, so at most one header is selected
                    // before toggleOption reads the new state.
                    areaRl.setSelected(areaRl.isSelected() ? false : true);
                    kindRl.setSelected(false);
                    settlementRl.setSelected(false);
                    sortLl.setSelected(false);
                    toggleOption(v, areaIv);
                }
                break;
            case R.id.fm_ptj_kind_rl:   // 分类
                if (loadTask != null) {
                    Toast.makeText(this, R.string.toast_please_operation_after_data_load_finished, Toast.LENGTH_SHORT).show();
                } else {
                    kindRl.setSelected(kindRl.isSelected() ? false : true);
                    areaRl.setSelected(false);
                    settlementRl.setSelected(false);
                    sortLl.setSelected(false);
                    toggleOption(v, kindIv);
                }
                break;
            case R.id.fm_ptj_settlement_rl:   // 结算(支付)
                if (loadTask != null) {
                    Toast.makeText(this, R.string.toast_please_operation_after_data_load_finished, Toast.LENGTH_SHORT).show();
                } else {
                    settlementRl.setSelected(settlementRl.isSelected() ? false : true);
                    kindRl.setSelected(false);
                    areaRl.setSelected(false);
                    sortLl.setSelected(false);
                    toggleOption(v, settlementIv);
                }
                break;
            case R.id.fm_ptj_sort_ll:   // 排序
                if (loadTask != null) {
                    Toast.makeText(this, R.string.toast_please_operation_after_data_load_finished, Toast.LENGTH_SHORT).show();
                } else {
                    sortLl.setSelected(sortLl.isSelected() ? false : true);
                    settlementRl.setSelected(false);
                    kindRl.setSelected(false);
                    areaRl.setSelected(false);
                    toggleOption(v, sortIv);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_part_time_job);
        db = mApp.getDb();
        // Extras must be read before initViews and initData, since the title uses fromType and the
        // option lists highlight these keys; db is needed first by initData.
        fromType = getIntent().getIntExtra("from", 0);

        areaKey = getIntent().getStringExtra("county");
        kindKey = getIntent().getStringExtra("kind");
        settlementKey = getIntent().getStringExtra("settlement");
        sortKey = getIntent().getStringExtra("sort");
        keyword = getIntent().getStringExtra("search");

        initViews();
        bindListeners();
        initData();
    }
}
