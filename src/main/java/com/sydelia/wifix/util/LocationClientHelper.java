/*
 * Wraps a singleton AMap location client that is set up for one high-accuracy fix with GPS first.
 * requestLocation attaches a new adapter that forwards the result to the given callback, then
 * starts the client. stop destroys the client and clears the singleton, so later work must fetch a
 * fresh instance through getInstance. After stop, the old reference has a null client and must not
 * be used to request a location.
 */
package com.sydelia.wifix.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;

public class LocationClientHelper {

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private static LocationClientHelper instance = null; 

	private LocationClientHelper(Context context) {
		// Uses the application context, so the singleton does not keep hold of whatever context
		// was passed in.
		locationClient = new AMapLocationClient(context.getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        //设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(true);
        // 设置是否只定位一次
        locationOption.setOnceLocation(true);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(300 * 1000);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
	}
	
	/**
	 * The context is used only when the instance is first created; later calls ignore it.
	 */
	public static LocationClientHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (LocationClientHelper.class) {
				if (instance == null) {
					instance = new LocationClientHelper(context);
				}
			}
		}
		
		return instance;
	}

	public void requestLocation(LocationCallback callback) {
		// 设置定位监听
		locationClient.setLocationListener(new LocationListenerAdapter(this, callback));
		locationClient.startLocation();
	}

	/**
	 * After this the singleton keeps no client and is dropped, so the next getInstance makes a new
	 * one.
	 */
	public void stop() {
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
		instance = null;
	}
}
