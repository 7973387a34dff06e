package com.sydelia.wifix.data.entity;

/**
 * Header of one group of the hotspot list, with the tip shown when the group is empty.
 */
public class HotspotLabel {
	public String title;
	/**
	 * Shown in place of hotspots only when the group has none.
	 */
	public String emptyTips;
}
