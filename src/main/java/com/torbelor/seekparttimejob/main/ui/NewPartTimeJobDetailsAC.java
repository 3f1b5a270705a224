/*
 * Shows the details of one part-time job from a string map passed in the launching Intent under
 * "dataMap", and offers calling, messaging, comments and sharing. onCreate runs its steps in a
 * fixed order: load the map, look up the views, attach listeners, then fill the views, and filling
 * ends by building the share menu. The share SDK is started in onCreate and stopped in onDestroy.
 * The listener and callback objects are each built with this activity. applyForJob and showShare
 * are package-visible and are not called inside this class.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.ConfirmDialog;
import com.torbelor.seekparttimejob.customview.LoadingDialog;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.main.task.ApplyJobTask;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.HashMap;

/**
 * 兼职详情
 * 
 * 
 */
public class NewPartTimeJobDetailsAC extends AfterLoginBaseAC implements View.OnClickListener {

    private TitleBar headBar;
    private ImageView logoImage;
    private TextView companyNameView, jobView, summaryTimeView, expireTimeView, publishTimeView, positionDescView;
    private TextView workTimeView, workPlaceView, contactView, callView, sendMsgView, salaryView, unitView, countyView, commentView;
    private OnekeyShare shareMenu;
    /**
     * Prefix of the share link; initShare appends the job id to this field, so afterwards it holds
     * the full link.
     */
    String baseUrl = "http://jobs.example/mercury/html5/parttimecompany?companyid=";
    /**
     * The slogan, two spaces and the full link; it is only logged here, and the menu text uses
     * slogan alone.
     */
    String shareText;
    String slogan = "蜜蜂兼职，赚钱从来就不是一件很难的事";

    /**
     * Every value is read as a string by key; a key that is absent yields null.
     */
    HashMap<String, String> dataMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_part_time_job_details);

        // Must run before fillViews, because fillViews ends in initShare, which builds the
        // OnekeyShare menu.
        ShareSDK.initSDK(this);

        // dataMap must be loaded and the view fields found before bindListeners and fillViews use
        // them.
        loadDataMap();
        findViews();
        bindListeners();
        fillViews();
    }

    private void fillViews() {
        ImageUtils.loadImage(this, dataMap.get("logoPicUrl"), logoImage);
        companyNameView.setText(dataMap.get("companyName"));
        jobView.setText(dataMap.get("advertisePosition"));
        summaryTimeView.setText(dataMap.get("sumarisetime"));
        expireTimeView.setText(dataMap.get("expiretime"));
        // createTime must be a decimal long string; a null or non-numeric value makes
        // Long.parseLong throw, and onCreate stops there.
        String publishTime = Tools.getTime(Long.parseLong(dataMap.get("createTime")), "yyyy-MM-dd");
        publishTimeView.setText(publishTime);

        String area = dataMap.get("county");
        // A missing or empty county falls back to the literal "其他".
        if (TextUtils.isEmpty(area)) {
            area = "其他";
        }
        countyView.setText(area);

        positionDescView.setText(dataMap.get("positionDescription"));
        workTimeView.setText(dataMap.get("workTime"));
        workPlaceView.setText(dataMap.get("workArea"));
        // String concatenation turns a missing linkMan or recruitPhone into the text "null".
        contactView.setText(dataMap.get("linkMan") + "  " + dataMap.get("recruitPhone"));

        String salary = dataMap.get("salary");
        // A salary of exactly "0" hides the view but keeps its layout space; any other value, null
        // included, is set as text.
        if ("0".equals(salary)) {
            salaryView.setVisibility(View.INVISIBLE);
        } else {
            salaryView.setText(salary);
        }
        unitView.setText(dataMap.get("timeCount"));

        initShare();
    }

    private void bindListeners() {
        headBar.setOnLeftClickListener(new TitleBarBackListener(this));
        headBar.setOnRightClickListener(new TitleBarShareListener(this));

        callView.setOnClickListener(this);
        sendMsgView.setOnClickListener(this);
        commentView.setOnClickListener(this);
    }

    private void findViews() {
        headBar = TitleBar.create(findViewById(R.id.ac_nptjd_head), R.string.part_time_job_details, true, R.drawable.ic_head_back, true, R.drawable.ic_head_share, false, 0);

        logoImage = (ImageView) findViewById(R.id.ac_nptjd_info_logo_civ);
        companyNameView = (TextView) findViewById(R.id.ac_nptjd_info_companyname_tv);
        jobView = (TextView) findViewById(R.id.ac_nptjd_info_job_tv);
        summaryTimeView = (TextView) findViewById(R.id.ac_nptjd_info_sumarisetime_tv);
        expireTimeView = (TextView) findViewById(R.id.ac_nptjd_info_expiretime_tv);
        publishTimeView = (TextView) findViewById(R.id.ac_nptjd_info_publish_time_tv);
        countyView = (TextView) findViewById(R.id.ac_nptjd_info_county_tv);
        commentView = (TextView) findViewById(R.id.ac_nptjd_info_comment_tv);
        positionDescView = (TextView) findViewById(R.id.ac_nptjd_info_positiondescription_tv);
        workTimeView = (TextView) findViewById(R.id.ac_nptjd_info_worktime_tv);
        workPlaceView = (TextView) findViewById(R.id.ac_nptjd_info_workplace_tv);
        contactView = (TextView) findViewById(R.id.ac_nptjd_info_contanct_way_tv);
        callView = (TextView) findViewById(R.id.ac_nptjd_call_tv);
        sendMsgView = (TextView) findViewById(R.id.ac_nptjd_send_msg_tv);
        salaryView = (TextView) findViewById(R.id.ac_nptjd_info_salary_tv);
        unitView = (TextView) findViewById(R.id.ac_nptjd_info_unit_tv);
    }

    private void loadDataMap() {
        // The launcher must put a HashMap under "dataMap"; when the extra is absent this is null,
        // and every later dataMap.get throws.
        dataMap = (HashMap<String, String>) this.getIntent().getSerializableExtra("dataMap");

    }

    /**
     * 报名
     */
    final void applyForJob(int type) {
        // If the user info is incomplete, no request is sent; a dialog instead offers to complete
        // it, through CompleteInfoListener.
        if (Tools.isCompleteUserInfo(account.getUserInfo(), preferences, this)) {
            LoadingDialog.getInstance().show(this, getString(R.string.pdm_now_apply), false);
            ApplyJobTask applyTask = new ApplyJobTask(this, new ApplyCallback(this, type));
            // The arguments are the saved login token (empty if none), the user id and the job's
            // "idFromNet", in that order; type goes unchanged to ApplyCallback.
            applyTask.execute(preferences.getString("last_login_suc_token", ""), account.getUserId(), dataMap.get("idFromNet"));
        } else {
            ConfirmDialog cd = new ConfirmDialog(NewPartTimeJobDetailsAC.this, getString(R.string.complete_user_info), getString(R.string.before_apply_must_complete_user_info), 1);
            cd.setConfirmText(R.string.to_complete_info);
            cd.setOnConfirmListener(new CompleteInfoListener(this, cd));
            cd.show();
        }
    }

    private void openComments() {
        // Five entries of dataMap go to CommentAC as separate string extras under the same keys.
        Intent appraise = new Intent(NewPartTimeJobDetailsAC.this, CommentAC.class);
        appraise.putExtra("companyName", dataMap.get("companyName"));
        appraise.putExtra("advertisePosition", dataMap.get("advertisePosition"));
        appraise.putExtra("salary", dataMap.get("salary"));
        appraise.putExtra("timeCount", dataMap.get("timeCount"));
        appraise.putExtra("idFromNet", dataMap.get("idFromNet"));
        startActivity(appraise);
    }

    private void initShare() {
        // Appends the id to the prefix; for example, id "42" gives the prefix followed by "42".
        // The link is used below as the title, page and site URL.
        baseUrl += dataMap.get("idFromNet");
        shareText = slogan + "  " + baseUrl;
        LogUtils.v("ShareDebug", "SHARE_URL = " + baseUrl);
        LogUtils.v("ShareDebug", "SINA_WEIBO_SHARE_TEXT = " + shareText);
        shareMenu = new OnekeyShare();
        shareMenu.disableSSOWhenAuthorize();
        shareMenu.setNotification(R.drawable.ic_app_icon, getString(R.string.app_name));
        shareMenu.setTitle(getString(R.string.share));
        shareMenu.setTitleUrl(baseUrl);
        shareMenu.setText(slogan);
        shareMenu.setUrl(baseUrl);
        shareMenu.setComment("");
        shareMenu.setSite(getString(R.string.app_name));
        shareMenu.setSiteUrl(baseUrl);
        
        // Per-platform content changes are left to ShareCustomizeCallback, which gets this
        // activity.
        shareMenu.setShareContentCustomizeCallback(new ShareCustomizeCallback(this));
    }

    final void showShare() {
        // shareMenu is set only in initShare, so this needs fillViews to have run.
        shareMenu.show(this);
    }

    @Override
    public void onClick(View view) {
        // Calling and messaging both send visitors to the register invitation with the same texts;
        // others get a confirm dialog, type 0 for call and 1 for message.
        switch (view.getId()) {
            case R.id.ac_nptjd_send_msg_tv:
                if (Tools.isVisitor(preferences)) {
                    Tools.inviteToRegist(NewPartTimeJobDetailsAC.this, getString(R.string.need_to_login), getString(R.string.need_to_login_for_apply_to_job));
                } else {
                    showConfirmDialog(1);
                }
                break;
            case R.id.ac_nptjd_call_tv:
                if (Tools.isVisitor(preferences)) {
                    Tools.inviteToRegist(NewPartTimeJobDetailsAC.this, getString(R.string.need_to_login), getString(R.string.need_to_login_for_apply_to_job));
                } else {
                    showConfirmDialog(0);
                }
                break;
            case R.id.ac_nptjd_info_comment_tv:
                openComments();
                break;
            default:
                break;
        }
    }

    private void showConfirmDialog(int type) {
        String hint = "";
        // The format puts linkMan then recruitPhone into the resource string; a type other than 0
        // or 1 leaves the hint empty.
        switch (type) {
            case 0:
                hint = String.format(getString(R.string.sure_have_time_to_call), dataMap.get("linkMan"), dataMap.get("recruitPhone"));
                break;
            case 1:
                hint = String.format(getString(R.string.sure_have_time_to_send_msg), dataMap.get("linkMan"), dataMap.get("recruitPhone"));
                break;
        }
        ConfirmDialog cd = new ConfirmDialog(NewPartTimeJobDetailsAC.this, getString(R.string.have_a_sure), hint, 1);
        cd.setConfirmText(R.string.sure);
        // The listener gets the dialog and the type, so one class handles both the call and the
        // message confirmation.
        cd.setOnConfirmListener(new ConfirmClickListener(this, cd, type));
        cd.setCancelText(R.string.cancel);
        cd.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initSDK in onCreate.
        ShareSDK.stopSDK(this);
    }
}
