/*
 * Handles the reply to the company detail request. On code 0 it copies the server map into
 * CompanyDetailAC's views and shared fields, and for every code it closes the loading dialog. The
 * favId it stores decides both the header icon and whether the next header click follows or
 * unfollows.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.net.BaseHandler;

import java.util.HashMap;

class CompanyDetailLoadHandler extends BaseHandler {

	final CompanyDetailAC detailActivity;

	CompanyDetailLoadHandler(CompanyDetailAC detailActivity) {
		super();
		this.detailActivity = detailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				HashMap<String, Object> dataMap = (HashMap<String, Object>) msg.obj;
				detailActivity.companyAccount = (String) dataMap.get("account");
				// Values are joined to an empty string, so a missing key shows the text "null"
				// instead of throwing.
				detailActivity.companyNameTv.setText("" + dataMap.get("entname") );//公司名称
				detailActivity.recruitmentCountTv.setText( "" + dataMap.get("applysum")); //报名人数
				detailActivity.creditCountTv.setText( "" + dataMap.get("credit"));//信用统计
				detailActivity.attentionCountTv.setText( "" + dataMap.get("socussum"));//关注人数
				detailActivity.onlineTimeCountTv.setText( "" + dataMap.get("onlinesum"));//在线时长
				detailActivity.releasedParttimeTv.setText("发布过的兼职" + "( " + dataMap.get("parttimesum") + " )");
				detailActivity.describeTv.setText( "" + dataMap.get("entnote"));//备注

				detailActivity.phoneNameTv.setText( "" + dataMap.get("linkmanphone"));//公司电话
				detailActivity.addressNameTv.setText( "" + dataMap.get("entaddress"));//公司地址

				detailActivity.authState = (String) dataMap.get("st");
				// Only the exact text "3" gets the verified icon and label; null or any other
				// value falls to the unverified branch. Both branches use the same text color.
				if ("3".equals(detailActivity.authState)) {
					Drawable liftDrawable = detailActivity.getResources()
							.getDrawable(R.drawable.ic_already_auth);
					// setCompoundDrawables needs the bounds set first, here to the drawable's own
					// minimum size.
					liftDrawable.setBounds(0, 0, liftDrawable
							.getMinimumWidth(), liftDrawable
							.getMinimumHeight());
					detailActivity.authTv.setCompoundDrawables(liftDrawable, null, null, null);
					detailActivity.authTv.setText("已认证");
					detailActivity.authTv.setTextColor(detailActivity.getResources()
							.getColor(R.color.color_ffde02));
				} else {
					Drawable liftDrawable = detailActivity.getResources()
							.getDrawable(R.drawable.ic_un_auth);
					liftDrawable.setBounds(0, 0, liftDrawable
							.getMinimumWidth(), liftDrawable
							.getMinimumHeight());
					detailActivity.authTv.setCompoundDrawables(liftDrawable, null, null, null);
					detailActivity.authTv.setText("未认证");
					detailActivity.authTv.setTextColor(detailActivity.getResources()
							.getColor(R.color.color_ffde02));
				}

				detailActivity.locationX = (String) dataMap.get("locationx");
				detailActivity.locationY = (String) dataMap.get("locationy");
				// This stored favid is what the next removeFocus sends, so a reload after a follow
				// gives an unfollow the id the server just created.
				detailActivity.favId = (String) dataMap.get("favid");

				if (detailActivity.favId.equals(""))
				{
					detailActivity.isFavorite = false;
					// The header is rebuilt on the same view with the icon that matches the follow
					// state.
					detailActivity.titleBar = HeaderBar.createIntTitle(detailActivity.headView, R.string.company_details, true, R.drawable.ic_head_back, true, R.drawable.ic_company_add_attention, false, 0);
				}
				else
				{
					detailActivity.isFavorite = true;
					detailActivity.titleBar = HeaderBar.createIntTitle(detailActivity.headView, R.string.company_details, true, R.drawable.ic_head_back, true, R.drawable.ic_company_cancel_attention, false, 0);
				}


				break;
		}
		// Runs for every message code, so a failed load still closes the dialog.
		LoadingDialogManager.getInstance().dismissDialog();
	}
}
