package com.sydelia.wifix.request;

/**
 * Receives a request's outcome: 200 means success and other codes mean errors.
 */
public interface Callback {
	
	/**
	 * Result callback
	 * @param result any data from http request, should be explained by different callback
	 */
	public void onResult(int code, Object result);
}
