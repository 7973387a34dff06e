/*
 * Forwards update-check outcomes to the caller's Callback.
 */
package com.sydelia.wifix.update;

import com.sydelia.wifix.request.Callback;

class UpdateRequestCallback extends UpdateResponseHandler {

	final UpdateRequest request;
	final Callback callback;

	UpdateRequestCallback(UpdateRequest request, Callback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(UpdateResult result) {
		// Success passes the whole UpdateResult rather than a message, because code 100 carries
		// download details the caller needs.
		callback.onResult(result.getCode(), result);
	}

	@Override
	public void onFailure(UpdateResult result) {
		// Failure passes only the message, with the server's code or 198.
		callback.onResult(result.getCode(), result.getMsg());
	}
}
