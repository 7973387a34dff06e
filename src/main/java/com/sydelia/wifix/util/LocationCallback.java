/*
 * Receives one location result, given as longitude and latitude strings, both null on failure.
 */
package com.sydelia.wifix.util;

public interface LocationCallback {
	public void onLocation(String longitude, String latitude);
}
