/*
 * Reports a hotspot state to the server. The body is created from the client id, filled by
 * applyParams, and turned into params by getParams; replies go to StateRequestCallback.
 */
package com.sydelia.wifix.state;

import android.content.Context;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.request.ApiRequest;
import com.sydelia.wifix.request.Callback;

public class StateRequest extends ApiRequest {

	private StateRequestBody body;

	public StateRequest(Context context, String id) {
		super(context);
		body = new StateRequestBody(id);
	}
	
	@Override
	public String getUrl() {
		return "https://wifi-server.example/wifi/wf_state";
	}

	@Override
	public HttpParams getParams() {
		// The params are rebuilt on each call, so applyParams must come first or ssid, bssid and
		// password stay null and state stays 0.
		return body.buildRequest();
	}

	/**
	 * 复制参数
	 */
	public void applyParams(StateParams param) {
		// Values are copied, so later changes to param do not reach the body unless applyParams is
		// called again.
		body.setSsid(param.ssid);
		body.setBssid(param.bssid);
		body.setState(param.state);
		body.setPassword(param.password);
	}

	@Override
	public ResultCallback createCallback(Callback callback) {
		return new StateRequestCallback(this, callback);
	}

}
