/*
 * Caches the avatar, name, time, message and reply views of one ap_comment row, filled once when
 * CommentListAdapter inflates it.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

	final CommentListAdapter owner;

	CommentViewHolder(CommentListAdapter owner) {
		super();
		this.owner = owner;
	}

	ImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView messageView;
	TextView replyView;

}
