package com.sydelia.wifix.data;

import com.sydelia.wifix.data.entity.WifiHotspots;

import java.util.HashMap;
import java.util.Map;

/**
 * Hotspots whose passwords came from the server, one per SSID; a later one replaces the earlier.
 */
public class HotspotCache {
	private Map<String, WifiHotspots> hotspots = new HashMap<String, WifiHotspots>();

	/**
	 * The same SSID again replaces the earlier hotspot. HashMap also accepts a null SSID as a key.
	 */
	public void put(String ssid, WifiHotspots hotspot) {
		hotspots.put(ssid, hotspot);
	}

	/**
	 * Null for an SSID that was never put.
	 */
	public WifiHotspots get(String ssid) {
		return hotspots.get(ssid);
	}

	public int size() {
		return hotspots.size();
	}
}
