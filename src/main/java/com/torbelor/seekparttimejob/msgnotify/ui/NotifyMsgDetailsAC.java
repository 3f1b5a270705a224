/*
 * Shows one interview notification handed over through NotifyMsgAC.pendingMessage. onCreate reads
 * the message and clears the slot; when it is null, the screen finishes before any view is built.
 * initViews, bindListeners and fillViews then run in that order, and fillViews loads the logo and
 * formats the text from the message and the user's stored sex code. The map action opens a transit
 * route URL. deleteAndReturn removes the message and reports its list position back with result
 * 120.
 */
package com.torbelor.seekparttimejob.msgnotify.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.torbelor.seekparttimejob.AfterLoginBaseAC;
import com.torbelor.seekparttimejob.R;
import com.torbelor.seekparttimejob.customview.CircleImageView;
import com.torbelor.seekparttimejob.customview.TitleBar;
import com.torbelor.seekparttimejob.model.NotifyMessage;
import com.torbelor.seekparttimejob.tool.ImageUtils;
import com.torbelor.seekparttimejob.tool.LogUtils;
import com.torbelor.seekparttimejob.tool.Tools;

import net.tsz.afinal.FinalDb;

/**
 * 消息通知详情
 */
public class NotifyMsgDetailsAC extends AfterLoginBaseAC {

	private TitleBar header;// 标题栏

	private CircleImageView logoView;// logo图片
	private TextView callView;// 打电话视图
	private TextView mapView;// 地图视图
	private TextView companyView;// 企业名称
	private TextView advertiseView;// 职位名称
	private TextView contentView;// 内容

	NotifyMessage message;
	/**
	 * This pattern takes latitude, longitude and the encoded address as a label; the next one
	 * takes the encoded address alone.
	 */
	private String mapUrlWithName = "http://api.map.baidu.com/direction?origin=&destination=latlng:%1$s,%2$s|name:%3$s&mode=transit&region=&output=html";
	private String mapUrlByAddress = "http://api.map.baidu.com/direction?origin=&destination=%1$s&mode=transit&region=&output=html";

	/**
	 * 实例化所有组件
	 */
	private void initViews() {

		header = TitleBar.create(
				findViewById(R.id.ac_nmd_head),
				R.string.menu_msg, true, R.drawable.ic_head_back,
				true, R.drawable.ic_head_clear, false,
				0);
		logoView = (CircleImageView) findViewById(R.id.ac_nmd_logo_civ);
		callView = (TextView) findViewById(R.id.ac_nmd_call_tv);
		mapView = (TextView) findViewById(R.id.ac_nmd_map_tv);
		companyView = (TextView) findViewById(R.id.ac_nmd_company_tv);
		advertiseView = (TextView) findViewById(R.id.ac_nmd_advertiseposition_tv);

		contentView = (TextView) findViewById(R.id.ac_nmd_text_content_tv);
	}

	/**
	 * 绑定触发的事件
	 */
	private void bindListeners() {

		header.setLeftListener(new DetailsHeadBackListener(this));
		header.setRightListener(new DetailsHeadClearListener(this));
		callView.setOnClickListener(new CallClickListener(this));
		mapView.setOnClickListener(new MapClickListener(this));
	}

	/**
	 * 打开地图，定位远点
	 */
	final void openMap() {
		String lat = message.getLatitude();
		String lng = message.getLongitude();
		String url;
		// A coordinate of "-1" marks a missing location, so the route targets the address text.
		// Otherwise, lat and lng go in as given, for example "29.5" and "106.5", and the address
		// is only the label.
		if ("-1".equals(lat) || "-1".equals(lng)) {
			url = String.format(mapUrlByAddress, Uri.encode(message.getAddress()));
		} else {
			url = String.format(mapUrlWithName, new String[] {
					lat, lng,
					Uri.encode(message.getAddress()) });
		}
		LogUtils.v("YXD5", "map_url = " + url);
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// ACTION_VIEW lets the system pick an app that can show the URL.
		startActivity(it);
	}

	/**
	 * 删除并返回
	 */
	final void deleteAndReturn() {
		FinalDb db = dbManager.getDb();
		// Doubling single quotes keeps idFromNet a single SQL literal, the same as in NotifyMsgAC.
		db.deleteByWhere(NotifyMessage.class, "idFromNet = '"
				+ String.valueOf(message.getIdFromNet()).replace("'", "''") + "'");
		Intent data = new Intent();
		// The position the list passed in goes back unchanged, or -1 if absent; NotifyMsgAC drops
		// its row only for a position other than -1.
		data.putExtra("position", this.getIntent().getIntExtra("position", -1));
		this.setResult(120, data);
		finish();
	}

	/**
	 * 填充视图
	 */
	private void fillViews() {
		ImageUtils.loadImage(NotifyMsgDetailsAC.this,
				message.getLogo(), logoView, R.drawable.ic_app_icon);
		companyView.setText(message.getCompany());
		// The position is wrapped in full-width parentheses.
		advertiseView.setText("（" + message.getAdvertiseposition() + "）");
		contentView.setText(buildContent());
	}

	/**
	 * 构造内容
	 */
	private String buildContent() {

		FinalDb db = dbManager.getDb();
		String sex = Tools.getCurrentUserSexCode(db, preferences);
		String nameSex = "";
		// Sex code "1" adds 先生 after the name and "2" adds 女士; any other code, including none,
		// adds nothing.
		if ("1".equals(sex)) {
			nameSex = "先生";
		} else if ("2".equals(sex)) {
			nameSex = "女士";
		} else {
			nameSex = "";
		}
		// Seven values fill the format placeholders in this order: name, title suffix, position,
		// interview time, address, contact and phone.
		String content = String.format(getString(R.string.notify_msg_details_content_text),
				new String[] {
						message.getName(),
						nameSex,
						message.getAdvertiseposition(),
						message.getInterviewTimeForUI(),
						message.getAddress(),
						message.getLinkMan(),
						message.getTelephone() });
		return content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_notify_msg_details);

		// Reading and then clearing the static slot ties this message to one launch; a later
		// launch with no new message finishes at once.
		message = NotifyMsgAC.pendingMessage;
		NotifyMsgAC.pendingMessage = null;
		if (message == null) {
			finish();
			return;
		}

		initViews();
		bindListeners();
		fillViews();
	}

}
