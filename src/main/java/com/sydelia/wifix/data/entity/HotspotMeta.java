package com.sydelia.wifix.data.entity;

/**
 * Plain facts about one hotspot, kept for analytics and feedback reports.
 */
public class HotspotMeta {
	public String ssid;
	public String bssid;
	/**
	 * Signal level as a percentage, as in WifiHotspots.
	 */
	public float level;
	/**
	 * Signal strength reported with feedback.
	 */
	public int strength;
	/**
	 * "private" for a password the user has, "shared" for one from the server.
	 */
	public String type;
	/**
	 * Where the connected hotspot's key came from.
	 */
	public String keySource;
}
