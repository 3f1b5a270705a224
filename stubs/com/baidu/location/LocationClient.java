// Stand-in for Baidu's LocationClient, written for this project, handing on to Android's
// LocationManager: start() asks the network (and, when the option opens it, the GPS) provider for
// updates, requestLocation() reports the last known location, and each fix reaches the registered
// listeners on the main thread. Without a fix (or without permission) a TypeCriteriaException result
// is reported. Android gives no address, so getAddrStr() is empty.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private BDLocation last;

	private final LocationListener androidListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(convert(location));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		for (String provider : providers()) {
			try {
				manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 1000), 0, androidListener,
						Looper.getMainLooper());
			} catch (RuntimeException e) {
				// no such provider or no permission: that provider gives no updates
			}
		}
		requestLocation();
	}

	public void stop() {
		started = false;
		try {
			manager.removeUpdates(androidListener);
		} catch (RuntimeException e) {
		}
	}

	/** Reports the newest last known fix of the providers. */
	public int requestLocation() {
		Location best = null;
		for (String provider : providers()) {
			try {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (RuntimeException e) {
			}
		}
		final BDLocation result = best != null ? convert(best) : new BDLocation();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				report(result);
			}
		});
		return 0;
	}

	public BDLocation getLastKnownLocation() {
		return last;
	}

	private List<String> providers() {
		List<String> list = new ArrayList<String>();
		if (manager == null) {
			return list;
		}
		if (option.openGps) {
			list.add(LocationManager.GPS_PROVIDER);
		}
		list.add(LocationManager.NETWORK_PROVIDER);
		return list;
	}

	private static BDLocation convert(Location location) {
		BDLocation bd = new BDLocation();
		bd.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation
				: BDLocation.TypeNetWorkLocation);
		bd.setLatitude(location.getLatitude());
		bd.setLongitude(location.getLongitude());
		bd.setAddrStr("");
		return bd;
	}

	private void report(BDLocation location) {
		if (location.getLocType() != BDLocation.TypeCriteriaException) {
			last = location;
		}
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}
}
