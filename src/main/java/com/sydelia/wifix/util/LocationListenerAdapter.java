/*
 * Converts an AMap location result into a LocationCallback call. A success code passes longitude
 * and latitude as decimal strings. A null location or any other error code passes two nulls. The
 * callback runs once per result delivered by the client.
 */
package com.sydelia.wifix.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LocationListenerAdapter implements AMapLocationListener {

	final LocationClientHelper owner;
	final LocationCallback callback;
	
	LocationListenerAdapter(LocationClientHelper owner,
			LocationCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (null == location) {
			callback.onLocation(null, null);
		} else {
			AppLogger.debug("location.errorCode = " + location.getErrorCode());
			if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				// Double.toString gives for example "116.397"; the callback runs before the debug
				// logging below.
				callback.onLocation(Double.toString(location.getLongitude()),
						Double.toString(location.getLatitude()));
				AppLogger.debug("location.getLongitude = "
						+ location.getLongitude());
				AppLogger.debug("location.getLatitude = "
						+ location.getLatitude());
				AppLogger.debug("location.getProvider = "
						+ location.getProvider());
			} else {
				callback.onLocation(null, null);
			}
		}
	}

}
