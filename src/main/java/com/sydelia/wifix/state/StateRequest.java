package com.sydelia.wifix.state;

import android.content.Context;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.request.ApiRequest;
import com.sydelia.wifix.request.Callback;

public class StateRequest extends ApiRequest {

	private StateRequestBody params;

	public StateRequest(Context context, String id) {
		super(context);
		params = new StateRequestBody(id);
	}
	
	@Override
	public String getUrl() {
		return "https://wifi-server.example/wifi/wf_state";
	}

	@Override
	public HttpParams getParams() {
		return params.buildRequest();
	}

	/**
	 * 复制参数
	 */
	public void applyParams(StateParams param) {
		params.setSsid(param.ssid);
		params.setBssid(param.bssid);
		params.setState(param.state);
		params.setPassword(param.password);
	}

	@Override
	public ResultCallback createCallback(Callback callback) {
		return new StateRequestCallback(this, callback);
	}

}
