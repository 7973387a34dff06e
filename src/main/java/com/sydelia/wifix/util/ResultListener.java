/*
 * Receives result data with its numeric code; for 501 the data is null.
 */
package com.sydelia.wifix.util;

public interface ResultListener {
	public void onResult(Object data, int code);
}
