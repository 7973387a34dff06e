package com.sydelia.wifix.data.entity;

import java.util.List;

/**
 * What the device sees, sent along with a feedback comment: nearby hotspots, the connected one,
 * location, operator and the comment itself (other).
 */
public class HotspotRecord {
	private String devId;
	/**
	 * One entry per hotspot of the last shown list, and empty rather than null when none was
	 * shown.
	 */
	private List<HotspotMeta> aps;
	/**
	 * Null when the device was not connected.
	 */
	private HotspotMeta connectedAp;
	/**
	 * Decimal strings as kept in AppConfig, and null when locating failed.
	 */
	private String latitude;
	private String longitude;
	private String operator;
	private int tryTimes;
	/**
	 * The user's comment text, sent as is, even when empty.
	 */
	private String other;

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public List<HotspotMeta> getAps() {
		return aps;
	}

	public void setAps(List<HotspotMeta> aps) {
		this.aps = aps;
	}

	public HotspotMeta getConnectedAp() {
		return connectedAp;
	}

	public void setConnectedAp(HotspotMeta connectedAp) {
		this.connectedAp = connectedAp;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public int getTryTimes() {
		return tryTimes;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
