package com.sydelia.wifix.http;

import android.content.Context;

/**
 * Receives the outcome of one request on the main thread.
 */
public interface ResultCallback {
	/**
	 * @param result the response body of an HTTP 200 answer
	 */
	void onSuccess(Context context, String result);

	/**
	 * @param msg what went wrong: the HTTP status, or the exception
	 */
	void onFailure(Context context, String msg);
}
