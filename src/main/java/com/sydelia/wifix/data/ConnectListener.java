package com.sydelia.wifix.data;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Told by the connect engine how an attempt ended.
 */
public interface ConnectListener {
	/**
	 * Called only for result 99. Every other result goes to onConnectFailure.
	 */
	void onConnectSuccess(WifiHotspots target);

	/**
	 * @param reason 95 for a wrong password
	 */
	void onConnectFailure(WifiHotspots target, int reason);
}
