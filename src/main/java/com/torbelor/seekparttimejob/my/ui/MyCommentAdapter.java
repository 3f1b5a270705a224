/*
 * Binds a list of BaseComment objects to ap_my_comment rows. Each row's child views are cached in
 * a MyCommentViewHolder stored as the view tag, so recycled rows skip findViewById. Each row shows
 * the author, a formatted creation time, the message and a five-star rating drawn by renderStars.
 * The concrete type decides the author field and the reply block: a PToCComment shows its nickname
 * and, when a reply exists, the company's reply; a CToPComment shows the company name with the
 * reply block hidden. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.torbelor.seekparttimejob.my.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.main.model.BaseComment;
import com.torbelor.seekparttimejob.main.model.CToPComment;
import com.torbelor.seekparttimejob.main.model.PToCComment;
import com.torbelor.seekparttimejob.tool.Tools;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {
	/**
	 * Supplied by the caller and may be null, in which case getCount reports 0.
	 */
	private ArrayList<BaseComment> comments;
	private LayoutInflater inflater;

	public MyCommentAdapter(ArrayList<BaseComment> comments, Context context) {
		this.comments = comments;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCommentViewHolder viewHolder = null;
		// A new row is inflated with a null parent and each child is looked up once. A recycled
		// row reuses the holder from its tag, so every field below must be set again for each
		// position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_my_comment, null);
			viewHolder = new MyCommentViewHolder(this);
			viewHolder.sponsorNameTv = (TextView) convertView.findViewById(R.id.ap_myc_sponsor_name_tv);
			viewHolder.sponsorTimeTv = (TextView) convertView.findViewById(R.id.ap_myc_sponsor_time_tv);
			viewHolder.messageTv = (TextView) convertView.findViewById(R.id.ap_myc_sponsor_msg_tv);
			viewHolder.star1Iv = (ImageView) convertView.findViewById(R.id.ap_myc_star_1_iv);
			viewHolder.star2Iv = (ImageView) convertView.findViewById(R.id.ap_myc_star_2_iv);
			viewHolder.star3Iv = (ImageView) convertView.findViewById(R.id.ap_myc_star_3_iv);
			viewHolder.star4Iv = (ImageView) convertView.findViewById(R.id.ap_myc_star_4_iv);
			viewHolder.star5Iv = (ImageView) convertView.findViewById(R.id.ap_myc_star_5_iv);
			viewHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.ap_myc_reply_ll);
			viewHolder.replyNameTv = (TextView) convertView.findViewById(R.id.ap_myc_reply_name_tv);
			viewHolder.replyTimeTv = (TextView) convertView.findViewById(R.id.ap_myc_reply_time_tv);
			viewHolder.replyMsgTv = (TextView) convertView.findViewById(R.id.ap_myc_reply_msg_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyCommentViewHolder) convertView.getTag();
		}

		BaseComment comment = comments.get(position);

		// The creation time in milliseconds is passed to the Tools helper together with this
		// pattern.
		viewHolder.sponsorTimeTv.setText(Tools.converMillisecondToTimeFromCurrentTime2(comment.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		viewHolder.messageTv.setText(comment.getMessage());
		renderStars(comment.getStarLevel(), viewHolder);

		// A comment of any other subclass sets neither the name nor the reply block's visibility.
		if (comment instanceof PToCComment) {
			PToCComment p2cComment = (PToCComment) comment;

			viewHolder.sponsorNameTv.setText(p2cComment.getNickName());

			long replyTime = p2cComment.getReplyTime();
			String replyContent = p2cComment.getReplyContent();
			// The reply block appears only when the reply time is positive and the content is
			// non-empty. For example, replyTime 0 with reply text still hides it.
			if ((replyTime > 0) && !TextUtils.isEmpty(replyContent)) {
				viewHolder.replyLayout.setVisibility(View.VISIBLE);

				viewHolder.replyNameTv.setText(p2cComment.getCompanyName());
				viewHolder.replyTimeTv.setText(Tools.converMillisecondToTimeFromCurrentTime2(replyTime, "yyyy-MM-dd HH:mm:ss"));
				viewHolder.replyMsgTv.setText(replyContent);
			} else {
				// Hidden explicitly because a recycled row may previously have shown a reply.
				viewHolder.replyLayout.setVisibility(View.GONE);
			}
		} else if (comment instanceof CToPComment) {
			CToPComment c2pComment = (CToPComment) comment;

			viewHolder.sponsorNameTv.setText(c2pComment.getCompanyName());
			viewHolder.replyLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Used by getItem. With a null list it returns null; otherwise an out-of-range position throws
	 * from ArrayList.get.
	 */
	public BaseComment getComment(int position) {
		return comments == null ? null : comments.get(position);
	}
	
	/**
	 * Lights the first starLevel stars and darkens the rest, setting all five every time because
	 * rows are recycled. A level of 5 or more lights all five, and 0 or a negative level lights
	 * none. For example, level 3 gives stars 1 to 3 light and stars 4 and 5 dark.
	 */
	private void renderStars(int starLevel, MyCommentViewHolder viewHolder){
		if (starLevel >= 5) {
			viewHolder.star1Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star2Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star3Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star4Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star5Iv.setImageResource(R.drawable.ic_star_light);
		} else if (starLevel == 4) {
			viewHolder.star1Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star2Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star3Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star4Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star5Iv.setImageResource(R.drawable.ic_star_dark);
		} else if (starLevel == 3) {
			viewHolder.star1Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star2Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star3Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star4Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star5Iv.setImageResource(R.drawable.ic_star_dark);
		} else if (starLevel == 2) {
			viewHolder.star1Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star2Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star3Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star4Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star5Iv.setImageResource(R.drawable.ic_star_dark);
		} else if (starLevel == 1) {
			viewHolder.star1Iv.setImageResource(R.drawable.ic_star_light);
			viewHolder.star2Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star3Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star4Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star5Iv.setImageResource(R.drawable.ic_star_dark);
		} else {
			viewHolder.star1Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star2Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star3Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star4Iv.setImageResource(R.drawable.ic_star_dark);
			viewHolder.star5Iv.setImageResource(R.drawable.ic_star_dark);
		}
	}
}
