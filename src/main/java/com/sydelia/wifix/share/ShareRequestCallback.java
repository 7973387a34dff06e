/*
 * Turns share outcomes into calls on the caller's Callback: successes become (200, "success") and
 * errors pass through as given.
 */
package com.sydelia.wifix.share;

import com.sydelia.wifix.request.Callback;
import com.sydelia.wifix.util.AppLogger;

class ShareRequestCallback extends ShareResponseHandler {

	final ShareRequest request;
	final Callback callback;

	ShareRequestCallback(ShareRequest request, Callback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(ShareResult result) {
		AppLogger.debug("code:" + result.getCode());
		// ShareResponseHandler only calls this method for code 200, so the check always passes on
		// that path.
		if (result.getCode() == 200) {
			callback.onResult(200, "success");
		} 
	}

	@Override
	public void onError(int code, String msg) {
		// Server error codes and the handler's 198 for parse or transport failures reach the
		// caller unchanged.
		callback.onResult(code, msg);
	}

}
