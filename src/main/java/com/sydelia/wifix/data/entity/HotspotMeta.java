package com.sydelia.wifix.data.entity;

/**
 * Plain facts about one hotspot, kept for analytics and feedback reports.
 */
public class HotspotMeta {
	/**
	 * Null on connectedMeta until a hotspot is connected. Feedback sends the connected AP only
	 * when this is set.
	 */
	public String ssid;
	public String bssid;
	/**
	 * Signal level as a percentage, as in WifiHotspots; feedback sends it as the strength.
	 */
	public float level;
	/**
	 * Where the key came from: "private" for a password the user has, "shared" for one from the
	 * server; feedback sends it as the key source.
	 */
	public String type;
}
