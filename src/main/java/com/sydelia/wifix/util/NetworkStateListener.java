/*
 * Receives the two one-time alerts that WifiStateTracker.update can raise.
 */
package com.sydelia.wifix.util;

public interface NetworkStateListener {
	public void onSecondGateway();
	public void onGatewayMismatch();
}
