/*
 * Forwards state-report outcomes to the caller's Callback.
 */
package com.sydelia.wifix.state;

import com.sydelia.wifix.request.Callback;

class StateRequestCallback extends StateResponseHandler {

	final StateRequest request;
	final Callback callback;

	StateRequestCallback(StateRequest request, Callback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onError(int code, String msg) {
		callback.onResult(code, msg);
	}

	@Override
	public void onSuccess(StateResult result) {
		// The handler calls this only for code 200, so the caller gets (200, "success") and the
		// server's message is dropped.
		callback.onResult(result.getCode(), "success");
	} 

}
