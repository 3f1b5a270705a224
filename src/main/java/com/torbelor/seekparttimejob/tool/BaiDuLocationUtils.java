package com.torbelor.seekparttimejob.tool;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位帮助类: one location client whose fixes go to the given listener.
 */
public class BaiDuLocationUtils {

	private final LocationClient locationClient;

	/**
	 * @param openGps whether GPS is used besides the network location
	 */
	public BaiDuLocationUtils(Context context, BDLocationListener listener, boolean openGps) {
		locationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(openGps);
		option.setScanSpan(60 * 1000);// 每分钟定位一次
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(listener);
	}

	/** The last fix, or null before the first one. */
	public BDLocation getLastKnownLocation() {
		return locationClient.getLastKnownLocation();
	}

	public void requestLocation() {
		locationClient.requestLocation();
	}

	public void start() {
		locationClient.start();
	}

	public void stop() {
		locationClient.stop();
	}
}
