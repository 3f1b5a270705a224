/*
 * Shows UserInfo entries as ap_contacted_men rows with a round avatar and a name. Rows are
 * recycled but no holder is kept, so both views are looked up with findViewById on every bind.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.model.UserInfo;
import com.torbelor.seekparttimejob.tool.ImageUtils;

import java.util.List;

public class ContactMenListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<UserInfo> users;

	public ContactMenListAdapter(Context context, List<UserInfo> users) {
		super();
		this.context = context;
		this.users = users;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Returns null only when the adapter was built without a list.
	 */
	public UserInfo getUser(int position) {
		return users == null ? null : users.get(position);
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated; a recycled convertView keeps its layout and just receives
		// new data.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_contacted_men, null);
		}
		UserInfo model = users.get(position);
		CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.ap_cm_head_portrait_civ);
		TextView nameView = (TextView) convertView.findViewById(R.id.ap_cm_name_tv);
		ImageUtils.loadImage(context, model.getAvatarUrl(), avatarView, R.drawable.ic_app_icon);
		nameView.setText(model.getName());
		return convertView;
	}

}
