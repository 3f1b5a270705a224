/*
 * Receives Baidu location fixes, copies GPS or network results into shared fields on GlobalApp,
 * then logs them.
 */
package com.torbelor.seekparttimejob;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.torbelor.seekparttimejob.tool.LogUtils;

/** 实现百度定位的BDLocationListener接口 */
class LocationHandler implements BDLocationListener {

	final GlobalApp app;
	
	LocationHandler(GlobalApp app) {
		this.app = app;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Receive Location 
		int locType = location.getLocType();
		double locationX = location.getLongitude();
		double locationY = location.getLatitude();
		String mLocationAddress = location.getAddrStr();
		// Only GPS and network fixes update the app, storing longitude and latitude as decimal
		// strings. For any other type the stored values stay, and the log below shows the previous
		// app.region.
		if (locType == BDLocation.TypeGpsLocation
				|| locType == BDLocation.TypeNetWorkLocation) {
			app.district = locationX + "";
			app.city = locationY + "";
			app.region = mLocationAddress;
		}
		
		LogUtils.i("YXD10", "定位 = locationX = " + locationX
				+ " / locationY = " + locationY + " / mLocationAddress = "
				+ app.region);
	}

}
