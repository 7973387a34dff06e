package com.sydelia.wifix.data;

import com.sydelia.wifix.data.entity.HotspotMeta;

import java.util.List;

/**
 * Process-wide values shared between the screens.
 */
public class AppConfig {
	/**
	 * Hotspots with passwords from the server, one per SSID.
	 */
	public static HotspotCache hotspotCache = new HotspotCache();
	/**
	 * The list last shown on the main screen.
	 */
	public static List lastHotspots;
	/**
	 * The hotspot the device is connected to; emptied on disconnect.
	 */
	public static HotspotMeta connectedMeta = new HotspotMeta();
	/**
	 * The hotspot the user last chose to connect to or share.
	 */
	public static HotspotMeta lastHotspotMeta = new HotspotMeta();
	/**
	 * Last location fix, as decimal strings; null when locating failed.
	 */
	public static String latitude;
	/**
	 * Set together with latitude. The feedback record sends both as they stand, null included.
	 */
	public static String longitude;
}
