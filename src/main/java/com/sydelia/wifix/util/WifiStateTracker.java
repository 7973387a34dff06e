/*
 * Each update reads the current SSID, BSSID and DHCP gateway, resolves the gateway's MAC, and
 * records every distinct gateway MAC seen since the singleton was created. The listener is
 * notified once when a second distinct MAC appears, and once when a nonempty gateway MAC differs
 * from a nonempty BSSID; the two flags keep the alerts from repeating. getStatusCode returns 0
 * only after both alerts have fired, otherwise 35. setListener must be called before an update
 * that would raise an alert, because the listener is called without a null check.
 */
package com.sydelia.wifix.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;

public class WifiStateTracker {
	private boolean bssidChangedNotified = false;
	private boolean multiApNotified = false;
	private WifiManager wifiManager = null;
	private static volatile WifiStateTracker instance = null;
	private NetworkStateListener listener = null;
	private static String ssid = null;
	private static String bssid = null;
	private static String gatewayIp = null;
	private static String gatewayMac = null;
	private ArrayList gatewayMacs = null;
	
	private WifiStateTracker(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (gatewayMacs == null) {
			gatewayMacs = new ArrayList();
		}
		if (gatewayMacs != null) {
			gatewayMacs.clear();
		}
	}
	
	/**
	 * The context is used only on first creation, to get the Wi-Fi service.
	 */
	public static WifiStateTracker getInstance(Context context) {
		if (instance == null) {
			synchronized (WifiStateTracker.class) {
				if (instance == null) {
					instance = new WifiStateTracker(context);
					instance.multiApNotified = false;
					instance.bssidChangedNotified = false;
				}
			}
		}
		return instance;
	}
	
	public void update() {
		ssid = wifiManager.getConnectionInfo().getSSID();
		bssid = wifiManager.getConnectionInfo().getBSSID();
		// Converts the DHCP gateway's integer address to a string, which is then used to look up
		// its MAC.
		gatewayIp = AppHelper.intToIp(wifiManager.getDhcpInfo().gateway);
		gatewayMac = AppHelper.getMacFromIp(gatewayIp);
		
		// Each distinct gateway MAC is kept once, so the list size counts distinct gateways seen
		// since creation.
		if (!gatewayMacs.contains(gatewayMac)) {
			// A null or empty MAC is stored like any other value, so it counts toward the
			// two-gateway check.
			gatewayMacs.add(gatewayMac);
		}
		
		if (gatewayMacs.size() >= 2 && !multiApNotified) {
			listener.onSecondGateway();
			multiApNotified = true;
		}
		
		
		if (!TextUtils.isEmpty(gatewayMac) && !TextUtils.isEmpty(bssid)) {
			// Fires once, the first time the gateway MAC differs from the BSSID.
			if (!gatewayMac.equals(bssid) && !bssidChangedNotified) {
				listener.onGatewayMismatch();
				bssidChangedNotified = true;
			}
		}
	}
	
	public void setListener(NetworkStateListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns the live list, so callers see later additions and any change they make affects the
	 * next check.
	 */
	public ArrayList getGatewayMacs() {
		return gatewayMacs;
	}

	public int getStatusCode() {
		if(multiApNotified && bssidChangedNotified){
			return 0;
		}
		return 35;
	}

}
