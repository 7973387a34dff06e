/*
 * Sends a hotspot share. It pairs ShareParams with the share endpoint and wraps the caller's
 * Callback in a ShareRequestCallback that receives the reply.
 */
package com.sydelia.wifix.share;

import android.content.Context;

import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.request.ApiRequest;
import com.sydelia.wifix.request.Callback;

public class ShareRequest extends ApiRequest {

	private ShareParams params;
	
	public ShareRequest(Context context, String id, WifiHotspots hotspot) {
		super(context);
		// Overwrites the passed hotspot's coordinates with the AppConfig values current at
		// construction. The caller's object is changed, and the sent location is whatever
		// AppConfig held at that moment.
		hotspot.setLongitude(AppConfig.longitude);
		hotspot.setLatitude(AppConfig.latitude);
		params = new ShareParams(id, hotspot);
	}

	@Override
	public String getUrl() {
		return "https://wifi-server.example/wifi/wf_share";
	}

	@Override
	public HttpParams getParams() {
		// The params are rebuilt on each call, and this returns null when the id is null.
		return params.buildRequest();
	}

	@Override
	public ResultCallback createCallback(Callback callback) {
		return new ShareRequestCallback(this, callback);
	}
}
