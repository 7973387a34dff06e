/*
 * Checks for an app update. It pairs UpdateParams with the update endpoint and wraps the caller's
 * Callback in an UpdateRequestCallback.
 */
package com.sydelia.wifix.update;

import android.content.Context;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.request.ApiRequest;
import com.sydelia.wifix.request.Callback;

public class UpdateRequest extends ApiRequest {

	private UpdateParams params;
	public UpdateRequest(Context context, String id, String devId, String localVersion, String national, String lang) {
		super(context);

		params = new UpdateParams(id, devId, localVersion, national, lang);
	}

	@Override
	public String getUrl() {
		return "https://wifi-server.example/wifi/check_update";
	}

	@Override
	public HttpParams getParams() {
		// The params are rebuilt on each call, and this returns null when id is null.
		return params.buildRequest();
	}

	@Override
	public ResultCallback createCallback(Callback callback) {
		return new UpdateRequestCallback(this, callback);
	}

}
