package com.sydelia.wifix.util;

/**
 * Receives the two one-time notifications raised by WifiStateTracker.update.
 */
public interface NetworkStateListener {
	public void onConnected();
	public void onDisconnected();
}
