/*
 * Binds a list of Active items to ap_active rows, each showing a banner picture, an ended marker
 * and a title. Views are recycled through an ActiveViewHolder stored as the row tag, and the
 * banner and marker sizes are computed from the screen width once per inflated row. The adapter
 * keeps the list reference it was given, so callers change that list and call notifyDataSetChanged
 * to redraw.
 */
package com.torbelor.seekparttimejob.main.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.model.Active;
import com.torbelor.seekparttimejob.tool.DeviceUtils;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.ScreenUtils;

import java.util.List;

public class ActiveListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Active> actives;
	private Activity activity;

	public ActiveListAdapter(Activity activity, List<Active> actives) {
		super();
		this.activity = activity;
		this.actives = actives;
		inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * Returns null only when no list was supplied; an out-of-range position still throws from
	 * List.get.
	 */
	public Active getActive(int position) {
		return actives == null ? null : actives.get(position);
	}

	@Override
	public int getCount() {
		return actives == null ? 0 : actives.size();
	}

	@Override
	public Object getItem(int position) {
		return getActive(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActiveViewHolder holder;
		// Sizing and view lookups happen only for a freshly inflated row; a recycled row keeps the
		// sizes already set on it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ap_active, null);
			holder = new ActiveViewHolder(this);
			holder.picView = (ImageView) convertView.findViewById(R.id.ap_act_pic_iv);
			RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) holder.picView
					.getLayoutParams();
			
			// 计算出整个图片在手机上显示的宽度
			int picWidth = ScreenUtils.getScreenWidth(activity) - DeviceUtils.dip2px(activity, 25) * 2;
			// 宽度的高度
			int picHeight = picWidth * 2 / 5;
			// Example: on a 1080 px wide screen where dip2px(activity, 25) returns 75, picWidth is
			// 1080 - 150 = 930 and picHeight is 930 * 2 / 5 = 372, a 5:2 banner.
			picLayoutParams.height = picHeight;
			holder.picView.setLayoutParams(picLayoutParams);
			
			holder.endFlagView = (TextView) convertView.findViewById(R.id.ap_act_already_end_flag_iv);
			// 根据整个图片的高度来，设置活动结束标识的宽度
			RelativeLayout.LayoutParams endFlagLayoutParams = (RelativeLayout.LayoutParams) holder.endFlagView
					.getLayoutParams();
			// The end marker is a square inset from the banner height. With picHeight 372 and
			// dip2px(activity, 15) returning 45, each side is 372 - 90 = 282.
			endFlagLayoutParams.width = endFlagLayoutParams.height =
					picHeight - DeviceUtils.dip2px(activity, 15) * 2;
			holder.endFlagView.setLayoutParams(endFlagLayoutParams);
			holder.titleView = (TextView) convertView.findViewById(R.id.ap_act_title_tv);
			convertView.setTag(holder);
		} else {
			holder = (ActiveViewHolder) convertView.getTag();
		}
		Active model = actives.get(position);
		ImageUtils.loadImage(activity, model.getPicUrl(), holder.picView,
				R.drawable.ic_default_main_loading_rectangle_pic);
		// getToDate is compared with the current epoch milliseconds. The marker is hidden while
		// the end time is still ahead and shown once it is reached. Visibility is set on every
		// bind, so recycled rows don't keep a stale marker.
		holder.endFlagView.setVisibility(model.getToDate() > System.currentTimeMillis() ? View.GONE : View.VISIBLE);
		holder.titleView.setText(model.getTitle());
		return convertView;
	}

}
