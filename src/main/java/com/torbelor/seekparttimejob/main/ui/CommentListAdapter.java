/*
 * Binds PToCComment items to ap_comment rows showing avatar, nickname, a time label, the message
 * and an optional company reply. Row views are found once per inflation and cached in a
 * CommentViewHolder tag. Every bind rewrites all five views, so recycled rows carry nothing over.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.main.model.PToCComment;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PToCComment> comments;
	private Context context;

	public CommentListAdapter(Context context, List<PToCComment> comments) {
		super();
		this.comments = comments;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Returns null only when no list was supplied; bad positions still throw.
	 */
	public PToCComment getComment(int position) {
		return comments == null ? null : comments.get(position);
	}

	@Override
	public int getCount() {
		// A null list shows zero rows rather than failing.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_comment, null);
			holder = new CommentViewHolder(this);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.ap_comment_head_portrait_civ);
			holder.nameView = (TextView) convertView.findViewById(R.id.ap_comment_name_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.ap_comment_time_tv);
			holder.messageView = (TextView) convertView.findViewById(R.id.ap_comment_msg_tv);
			holder.replyView = (TextView) convertView.findViewById(R.id.ap_comment_reply_tv);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		PToCComment model = comments.get(position);
		ImageUtils.loadImage(context, model.getAvatarUrl(), holder.avatarView);
		holder.nameView.setText(model.getNickName());
		holder.messageView.setText(model.getMessage());
		holder.timeView.setText(Tools.converMillisecondToTimeFromCurrentTime(model.getCreateTime(),
				30, "yyyy-MM-dd HH:mm:ss"));
		String reply = model.getReplyContent();
		// TextUtils.isEmpty treats null and "" alike, so either one hides the reply line. It is
		// set VISIBLE again otherwise, because a recycled row may have hidden it.
		if (TextUtils.isEmpty(reply)) {
			holder.replyView.setVisibility(View.GONE);
		} else {
			holder.replyView.setVisibility(View.VISIBLE);
			// The company_reply string is prepended directly, with no separator added here.
			holder.replyView.setText(context.getString(R.string.company_reply) + reply);
		}
		return convertView;
	}

}
