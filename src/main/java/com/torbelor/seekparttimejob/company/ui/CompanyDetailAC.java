/*
 * Shows one company's details and lets the signed-in user follow or unfollow it, call it, open its
 * address on a map, list its posted jobs or chat with it. onCreate reads the intent extras, binds
 * the views, sets the listeners and then starts CompanyDetailTask. CompanyDetailLoadHandler fills
 * the views and the shared fields companyAccount, favId, isFavorite and the coordinates. The focus
 * listener and the focus handlers read and write those same package-visible fields, and each
 * successful follow change reloads the detail so favId stays current. Visitors are sent to
 * registration before the phone, follow or chat actions.
 */
package com.torbelor.seekparttimejob.company.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.chatlogin.ChatLoginHelper;
import com.torbelor.seekparttimejob.chatlogin.NameCodec;
import com.torbelor.seekparttimejob.company.task.CompanyDetailTask;
import com.torbelor.seekparttimejob.company.task.FavoriteCompanyTask;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.customview.LoadingDialogManager;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.Tools;

public class CompanyDetailAC extends AfterLoginBaseAC implements View.OnClickListener  {
	HeaderBar titleBar;
	private ImageView headPortrait;
	TextView companyNameTv;
	TextView authTv;//认证手段
	TextView recruitmentCountTv;//报名人数
	TextView creditCountTv;//信用统计
	TextView attentionCountTv;//关注人数
	TextView onlineTimeCountTv;//在线时长
	TextView releasedParttimeTv;//发布的兼职
	TextView describeTv;//公司说明
	private ImageView phoneIv, addressIv;
	
	TextView phoneNameTv, addressNameTv;
	
	private RelativeLayout releasedParttimeRl;
	private Button contactBtn;
	
	/**
	 * Status text from the server; only "3" gets the verified look.
	 */
	String authState;
	
	/**
	 * Null until the detail loads, so the map action passes null coordinates if it is used before
	 * then.
	 */
	String locationX, locationY;
	/**
	 * An empty string means not followed; a non-empty value is the follow record id from the
	 * server, which removeFocus sends back.
	 */
	String favId = "";
	
	/**
	 * Chat account of the company, null until the detail loads; the contact button refuses to open
	 * a chat while it is empty.
	 */
	String companyAccount;
	View headView;
	private String logoUrl;
	/**
	 * Comes from the intent; only the exact text "0" blocks the phone call, so null or any other
	 * value allows it.
	 */
	private String isApply;
	
	private String companyId, partTimeJobId;
	
	/**
	 * Decides the back result; the focus listener flips it at click time, before the server
	 * replies.
	 */
	boolean isFavorite = false;
	private void initViews()
	{
		headView = findViewById(R.id.ac_company_head);
		//头部
		titleBar = HeaderBar.createIntTitle(headView, R.string.company_details, true, R.drawable.ic_head_back, true, R.drawable.ic_company_add_attention, false, 0);
		
		headPortrait = (ImageView) findViewById(R.id.ac_company_head_portrait_civ);
		// The logo comes from the intent extra and loads before any network data, with the app
		// icon passed as the fallback image.
		ImageUtils.loadImage(this, logoUrl, headPortrait, R.drawable.ic_app_icon);
		companyNameTv = (TextView) findViewById(R.id.ac_company_name_tv);
		authTv = (TextView) findViewById(R.id.ac_com_auth_tv);
		recruitmentCountTv = (TextView) findViewById(R.id.ac_company_recruitment_count_tv);
		creditCountTv = (TextView) findViewById(R.id.ac_company_credit_count_tv);
		attentionCountTv = (TextView) findViewById(R.id.ac_company_attention_count_tv);
		onlineTimeCountTv= (TextView) findViewById(R.id.ac_company_onlinetime_count_tv);
		releasedParttimeTv = (TextView) findViewById(R.id.ac_company_released_parttime_tv);
		describeTv = (TextView) findViewById(R.id.ac_company_describe_tv);
		phoneNameTv = (TextView) findViewById(R.id.ac_company_phone_name_tv);
		phoneIv = (ImageView) findViewById(R.id.ac_company_phone_iv);
		addressIv = (ImageView) findViewById(R.id.ac_company_address_iv);
		addressNameTv = (TextView) findViewById(R.id.ac_company_address_name_tv);
		releasedParttimeRl = (RelativeLayout) findViewById(R.id.ac_company_released_parttime_rl);
		contactBtn = (Button) findViewById(R.id.ac_cp_contact_btn);
		
	}

	private void initListeners()
	{
		titleBar.setLeftIconListener(new CompanyDetailBackListener(this));
		titleBar.setRightIconListener(new CompanyDetailFocusListener(this));
		
		phoneIv.setOnClickListener(this);
		addressIv.setOnClickListener(this);
		releasedParttimeRl.setOnClickListener(this);
		contactBtn.setOnClickListener(this);
		
	}
	
	final void addFocus()
	{
		LoadingDialogManager.getInstance().showDialog(this, this.getString(R.string.pdm_now_focus), false);
		// Sends the token, open id, company id and "add" with an empty favId, since no follow
		// record exists yet; FocusAddHandler handles the reply.
		new FavoriteCompanyTask(this, new FocusAddHandler(this), 0)
		.execute(new String[]{mPrefer.getString("last_login_suc_token", ""),
				Tools.getCurrentUserOpenId(mPrefer),
				companyId,
				"add",
				""});
	}
	
	final void removeFocus()
	{
		LoadingDialogManager.getInstance().showDialog(this, this.getString(R.string.pdm_now_cancel_focus), false);
		// Same request shape as addFocus, but with "remove" and the current favId, which must be
		// the id loaded by the latest detail fetch.
		new FavoriteCompanyTask(this, new FocusRemoveHandler(this), 1)
		.execute(new String[]{mPrefer.getString("last_login_suc_token", ""),
				Tools.getCurrentUserOpenId(mPrefer),
				companyId,
				"remove",
				favId});
	}
	
	private void initData()
	{
		loadCompanyDetail();

	}
	
	final void loadCompanyDetail()
	{
		LoadingDialogManager.getInstance().showDialog(this, this.getString(R.string.get_company_detial), false);
		// Arguments are the token, the company id from the intent and the open id; the dialog
		// stays up until CompanyDetailLoadHandler dismisses it.
		new CompanyDetailTask(this, new CompanyDetailLoadHandler(this)).execute(
				new String[] {
						Tools.getCurrentUserToken(mPrefer),
						getIntent().getStringExtra("companyId"),
						Tools.getCurrentUserOpenId(mPrefer)
				});
	}
	
	@Override
	public void onBackPressed() {
		// Result 144 (no longer followed, so MyCollectCompanyAC drops the row) is set only when
		// isFavorite is false. The header back button does the same thing.
		if (!isFavorite)
		{
			setResult(144);
		}
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.ac_company_phone_iv:
				if (Tools.isVisitor(mPrefer))
				{
					Tools.inviteToRegist(this, getString(R.string.need_to_login), getString(R.string.need_to_login_for_apply_to_job));
				}
				else
				{
					// The call is allowed unless the intent gave isApply as "0".
					if ("0".equals(isApply))
					{
						Toast.makeText(this, R.string.can_not_write_comment_because_no_apply_the_job, Toast.LENGTH_SHORT).show();
					}
					else
					{
						// The number is whatever phoneNameTv shows, which the detail handler sets
						// from linkmanphone; before that it holds the layout text.
						String phoneNumber = (String) phoneNameTv.getText();
						Tools.call(this, phoneNumber);
					}
				}
				break;
				
			case R.id.ac_company_address_iv:
				String addressMean = (String) addressNameTv.getText();
				// Passes locationY first and locationX second, with the shown address text.
				Tools.map(locationY, locationX, addressMean, this);
				break;
				
			case R.id.ac_company_released_parttime_rl:
				Intent releasedJobsIntent = new Intent(this, CompanyReleasedAC.class);
				// CLEAR_TOP closes activities above an existing CompanyReleasedAC in the task
				// instead of stacking another copy.
				releasedJobsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				releasedJobsIntent.putExtra("companyId", companyId);
				startActivity(releasedJobsIntent);
				break;
			case R.id.ac_cp_contact_btn:
				//联系公司
				if (Tools.isVisitor(mPrefer))
				{
					Tools.inviteToRegist(this, getString(R.string.need_to_login), getString(R.string.need_to_login_for_contact_company));
				}
				else
				{
					if (TextUtils.isEmpty(companyAccount))
					{
						Toast.makeText(this, "未获取到企业联系方式", Toast.LENGTH_LONG).show();
					}
					else
					{	
						// When chat is already signed in, the company is saved as a local contact
						// with type "-1" and its shown name, and then the chat opens.
						if (DemoHXSDKHelper.getInstance().isLogined())
						{
							Intent chatIntent = new Intent(CompanyDetailAC.this, ChatActivity.class);
							chatIntent.putExtra("userId", NameCodec.encodeName(companyAccount));
							chatIntent.putExtra("userNick", companyNameTv.getText().toString().trim());
							UserDao userDao = new UserDao(this);
							User user = new User();
							user.setAvatar("http://app.example/upload/items/share_icon.png");
							user.setUsername(NameCodec.encodeName(companyAccount));
							user.setNick(companyNameTv.getText().toString().trim());
							user.setType("-1");
							userDao.saveContact(user);
							startActivity(chatIntent);
						}
						else
						{
							// Otherwise chat login runs first with the encoded phone of the
							// current user; ContactLoginHandler then repeats the contact save and
							// opens the chat.
							String currentId = NameCodec.encodeName(Tools.getCurrentUserPhone(mApp.getDb(), mPrefer));
							ContactLoginHandler contactLoginHandler = new ContactLoginHandler(this);
							ChatLoginHelper.login(currentId, "123456", CompanyDetailAC.this, contactLoginHandler);
						}
						
					}
				}
				
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before initViews because it loads logoUrl; listeners need the bound
		// views, and the detail request comes last so its handler finds every view ready.
		setContentView(R.layout.ac_company_detail);
		logoUrl = getIntent().getStringExtra("logoIv");
		companyId = getIntent().getStringExtra("companyId");
		partTimeJobId = getIntent().getStringExtra("partTimeJobId");
		isApply = getIntent().getStringExtra("isApply");
		initViews();
		initListeners();
		initData();
	}

	
}
