/*
 * Builds the form parameters for sharing one hotspot. It sends the user id, the hotspot's
 * coordinates and its ssid/bssid as nested JSON objects, the first stored password after
 * decryption, and a token. The token is an MD5 of a URL-encoded string made from the same fields
 * plus the base token from getToken. The coordinates are read when buildRequest runs, so they must
 * be final by then; ShareRequest sets them in its constructor.
 */
package com.sydelia.wifix.share;

import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.request.SignedPayload;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareParams extends SignedPayload {

	private String userId;
	private WifiHotspots hotspot;

	
	public ShareParams(String userId, WifiHotspots hotspot) {
		this.userId = userId;
		this.hotspot = hotspot;
	}
	
	/**
	 * The keys "lat_p" and "long_p" match the names used in the token string. A JSONException is
	 * only printed, so the object may be returned partly filled.
	 */
	private JSONObject buildLocation() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("lat_p", hotspot.getLatitude());
			obj.put("long_p", hotspot.getLongitude());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	private JSONObject buildApid() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ssid", hotspot.getSsid());
			obj.put("bssid", hotspot.getBssid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	@Override
	protected String buildToken() {
		// Fields within a group are joined with ":" and groups with "&", for example
		// id=7:lat_p=1.5:long_p=2.0&bssid=b:ssid=s&<base token>.
		StringBuilder builder = new StringBuilder();
		builder.append("id=" + userId);
		builder.append(":");
		builder.append("lat_p=" + hotspot.getLatitude());
		builder.append(":");
		builder.append("long_p=" + hotspot.getLongitude());
		builder.append("&");
		builder.append("bssid=" + hotspot.getBssid());
		builder.append(":");
		builder.append("ssid=" + hotspot.getSsid());
		builder.append("&");
		builder.append(getToken());
		AppLogger.debug("original token:" + builder.toString());
		String result = null;
		try {
			// The whole string is URL-encoded as UTF-8 before hashing, so the hash covers the
			// encoded form. If encoding fails, result stays null and the token parameter is null.
			result = AppHelper.md5(URLEncoder.encode(builder.toString(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		AppLogger.debug("encrypt token:" + result);
		return result;
	}

	public HttpParams buildRequest() {
		// buildParams runs before the null check, but its result is discarded when userId is null
		// and the method returns null.
		HttpParams params = buildParams();
		if (userId == null) {
			return null;
		} else {
			params.put("id", userId);
			params.put("location", buildLocation());
			params.put("apid", buildApid());
			// Only the first password is sent, decrypted through the shared AesDecryptor instance;
			// getPwds() needs at least one entry here.
			params.put("pwd", AesDecryptor.getInstance().decrypt(hotspot.getPwds().get(0)));
			params.put("token", buildToken());
		}
		return params;
	}

}
