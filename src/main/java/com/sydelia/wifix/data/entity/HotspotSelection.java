package com.sydelia.wifix.data.entity;

/**
 * One row of the hotspot list: a hotspot of a group, or the group's empty-tip row (no hotspot).
 */
public class HotspotSelection {
	/**
	 * The row kind. On an empty-tip row the hotspot stays null and emptyTips holds the text.
	 */
	private int type;
	private String title;
	private WifiHotspots hotspot;
	private String emptyTips;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public WifiHotspots getHotspot() {
		return hotspot;
	}

	public void setHotspot(WifiHotspots hotspot) {
		this.hotspot = hotspot;
	}

	public String getEmptyTips() {
		return emptyTips;
	}

	public void setEmptyTips(String emptyTips) {
		this.emptyTips = emptyTips;
	}
}
