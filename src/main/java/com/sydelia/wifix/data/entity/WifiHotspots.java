package com.sydelia.wifix.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One scanned hotspot. Hotspots of the same SSID are grouped under the strongest one, which holds
 * the others as relative spots. Passwords from the server are kept encrypted. The natural order is
 * by signal level, strongest first.
 */
public class WifiHotspots implements Serializable, Comparable<WifiHotspots> {

	/**
	 * Kept fixed so that a serialized hotspot, such as one passed in an intent, still reads back
	 * after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int idx;
	private String ssid;
	private String bssid;
	/**
	 * Signal level as a percentage, 0 to 100.
	 */
	private float level;
	/**
	 * 0 = open, 1 = WEP, 2 = WPA
	 */
	private int wifiType;
	/**
	 * Null only if setPwds passes null, and hasPwds and clearPwds allow for that.
	 */
	private List<String> pwds = new ArrayList<String>();
	/**
	 * Id of the saved network on the device; -1 when there is none.
	 */
	private int networkId = -1;
	/**
	 * These are other BSSIDs of the same SSID. This must not be null: resolveNetworkId,
	 * propagateMaxState, flattenSpots and toString read it without a check.
	 */
	private List<WifiHotspots> relativeSpots = new ArrayList<WifiHotspots>();
	private String latitude;
	private String longitude;

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public float getLevel() {
		return level;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public int getWifiType() {
		return wifiType;
	}

	public void setWifiType(int wifiType) {
		this.wifiType = wifiType;
	}

	public List<String> getPwds() {
		return pwds;
	}

	public void setPwds(List<String> pwds) {
		this.pwds = pwds;
	}

	public boolean hasPwds() {
		return pwds != null && pwds.size() > 0;
	}

	public void clearPwds() {
		if (pwds != null) {
			pwds.clear();
		}
	}

	/**
	 * @return the first password, or null when there is none
	 */
	public String getFirstPwd() {
		return hasPwds() ? pwds.get(0) : null;
	}

	public int getNetworkId() {
		return networkId;
	}

	public void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	/**
	 * Saved networks have ids from 0 up; -1 means none.
	 */
	public boolean hasNetworkId() {
		return networkId >= 0;
	}

	public void resetNetworkId() {
		networkId = -1;
	}

	/**
	 * The saved network id of this hotspot, else of one of its relative spots, else -1.
	 */
	public int resolveNetworkId() {
		// The hotspot's own id comes first, then the relative spots in list order. The first saved
		// one wins.
		if (hasNetworkId()) {
			return networkId;
		}
		for (int i = 0; i < relativeSpots.size(); i++) {
			if (relativeSpots.get(i).hasNetworkId()) {
				return relativeSpots.get(i).getNetworkId();
			}
		}
		return -1;
	}

	public List<WifiHotspots> getRelativeSpots() {
		return relativeSpots;
	}

	public void setRelativeSpots(List<WifiHotspots> relativeSpots) {
		this.relativeSpots = relativeSpots;
	}

	/**
	 * Gives this hotspot the best state found among its relative spots: the strongest level, and
	 * passwords and a saved network id when it has none of its own.
	 */
	public void propagateMaxState() {
		for (int i = 0; i < relativeSpots.size(); i++) {
			WifiHotspots spot = relativeSpots.get(i);
			// The level only rises. For example, own 40 with spots 65 and 50 ends at 65.
			if (spot.getLevel() > level) {
				level = spot.getLevel();
			}
			if (!hasPwds() && spot.hasPwds()) {
				// Taken from the first spot in order that has passwords. It is copied, so clearing
				// one hotspot's list leaves the other's.
				pwds = new ArrayList<String>(spot.getPwds());
			}
			if (!hasNetworkId() && spot.hasNetworkId()) {
				networkId = spot.getNetworkId();
			}
		}
	}

	/**
	 * @return this hotspot followed by its relative spots, one entry per BSSID
	 */
	public List<WifiHotspots> flattenSpots() {
		List<WifiHotspots> list = new ArrayList<WifiHotspots>();
		// Only one level deep: relative spots of the relative spots are left out.
		list.add(this);
		list.addAll(relativeSpots);
		return list;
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

	/**
	 * Stronger signal first.
	 */
	@Override
	public int compareTo(WifiHotspots another) {
		// The arguments are swapped to get descending order, so a level of 80 sorts before 35.
		return Float.compare(another.getLevel(), level);
	}

	@Override
	public String toString() {
		// Prints how many passwords there are, not the passwords themselves.
		return "WifiHotspots{idx=" + idx + ", ssid=" + ssid + ", bssid=" + bssid + ", level=" + level
				+ ", wifiType=" + wifiType + ", networkId=" + networkId + ", pwds=" + (pwds == null ? 0 : pwds.size())
				+ ", relativeSpots=" + relativeSpots.size() + "}";
	}
}
