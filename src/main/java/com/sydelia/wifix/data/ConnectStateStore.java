package com.sydelia.wifix.data;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Connect state of the main screen: the last status shown, whether the location permission has
 * let a scan start, and the hotspot the device is connected to.
 */
public class ConnectStateStore {
	/**
	 * -1 means no status has been set yet.
	 */
	private int state = -1;
	private boolean permissionGranted = false;
	/**
	 * Null means not connected. isConnected and getConnectedSsid both go by this field alone.
	 */
	private WifiHotspots hotspot;

	public void setState(int state) {
		this.state = state;
	}

	public boolean isPermissionGranted() {
		return permissionGranted;
	}

	/**
	 * A scan has started, so the permission is there.
	 */
	public void markPermissionGranted() {
		permissionGranted = true;
	}

	/**
	 * Wi-Fi goes off: the permission is asked for again once it is back on.
	 */
	public void clearPermissionGranted() {
		permissionGranted = false;
	}

	/**
	 * Ends the connected session.
	 */
	public void clearConnectedHotspot() {
		hotspot = null;
	}

	public boolean isConnected() {
		return hotspot != null;
	}

	/**
	 * Null when not connected. Otherwise it is the SSID exactly as the hotspot holds it.
	 */
	public String getConnectedSsid() {
		return hotspot != null ? hotspot.getSsid() : null;
	}

	public WifiHotspots getHotspot() {
		return hotspot;
	}

	public void setConnectedHotspot(WifiHotspots hotspot) {
		this.hotspot = hotspot;
	}
}
