/*
 * Lists comments linked to one part-time job. The intent extra "type" selects which set: 0 loads
 * the comments the user sent, 1 loads those the user received. The extra "partTimeJobId" names the
 * job. The title and the request task follow the same choice, and both tasks report to
 * MyCommentHandler. Any other type value starts no request.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CustomLoadingLayout;
import com.torbelor.seekparttimejob.customview.HeaderBar;
import com.torbelor.seekparttimejob.main.model.BaseComment;
import com.torbelor.seekparttimejob.main.request2.CommentListTask;
import com.torbelor.seekparttimejob.my.task.GetEntCommentsTask;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;

/**
 * 我的评论
 */
public class MyCommentAC extends AfterLoginBaseAC {
	private HeaderBar headBar;									//标题栏
	ListView listView;											//评论列表
	MyCommentAdapter adapter;									//评论适配器
	ArrayList<BaseComment> comments;							//评论集合
	CustomLoadingLayout loadingLayout;							//加载动画
	TextView emptyText;											//无数据提示

	//数据类型 0[发表的评论], 1[收取到的评论]
	private int type = 0;
	private String partTimeJobId;								//兼职招聘ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_comment);

		// Without the extra, type defaults to 0 (sent comments); partTimeJobId is null when not
		// supplied.
		type = getIntent().getIntExtra("type", 0);
		partTimeJobId = getIntent().getStringExtra("partTimeJobId");
		
		initViews();
		bindListeners();
		loadData();
	}

	/**
	 * 试图初始化
	 */
	private void initViews(){
		// Type 1 gets the received-comments title; every other value, including 0, gets the
		// sent-comments title.
		headBar = HeaderBar.createIconTitle(
				findViewById(R.id.ac_myc_head),
				type == 1 ? R.string.comment_company_to_i : R.string.comment_i_to_company,
				true, R.drawable.ic_head_back);
		
		listView = (ListView)findViewById(R.id.ac_myc_ltv);
		
		loadingLayout = (CustomLoadingLayout)findViewById(R.id.ac_myc_loading_cll);
		emptyText = (TextView)findViewById(R.id.ac_myc_load_tip_tv);
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		headBar.setLeftIconListener(new MyCommentBackListener(this));
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		// Values other than 0 and 1 send no request at all.
		if(type == 0){
			loadSentComments();
		}else if(type == 1){
			loadReceivedComments();
		}
	}
	
	/**
	 * 加载收取到的评论
	 */
	private void loadReceivedComments(){
		// Parameter order for received comments is token, job ID, openId.
		GetEntCommentsTask task = new GetEntCommentsTask(this, new MyCommentHandler(this));
		
		// The token is read straight from the "last_login_suc_token" preference and is an empty
		// string if it was never stored.
		String[] params = new String[]{
				mPrefer.getString("last_login_suc_token", ""),
				partTimeJobId,
				Tools.getCurrentUserOpenId(mPrefer)	
		};
		
		task.execute(params);
	}
	
	/**
	 * 加载发出的评论
	 */
	private void loadSentComments(){
		// Sent comments are requested with a fixed range "0" to "99" and no paging. Here openId
		// comes last, after token, job ID and range.
		CommentListTask task = new CommentListTask(MyCommentAC.this, new MyCommentHandler(MyCommentAC.this));
		String[] parms = new String[]{
				mPrefer.getString("last_login_suc_token", ""), 
				partTimeJobId, "0", "99",
				Tools.getCurrentUserOpenId(mPrefer)};
		
		task.execute(parms);
	}
	
}
