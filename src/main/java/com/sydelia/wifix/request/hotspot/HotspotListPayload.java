package com.sydelia.wifix.request.hotspot;

import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.request.SignedPayload;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get wireles list's password
 *
 */
public class HotspotListPayload extends SignedPayload {
	private String userId;
	private List hotspots;
	
	public HotspotListPayload(String userId, List hotspots){
		this.hotspots = hotspots;
		this.userId = userId;
	}
	
	/**
	 * Each idx ties a sent device to the pwds entries in the reply. An entry whose put fails is
	 * left out of devs.
	 */
	private JSONArray buildDevices(){
		JSONArray list = new JSONArray();
		for(int i = 0; i<hotspots.size(); i++){
			JSONObject json = new JSONObject();
			try {
				json.put("idx", ((WifiHotspots)hotspots.get(i)).getIdx());
				json.put("ssid", ((WifiHotspots)hotspots.get(i)).getSsid());
				json.put("bssid", ((WifiHotspots)hotspots.get(i)).getBssid());
				
				list.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		AppLogger.debug("WifiList: "+list.toString());
		return list;
	}
	
	/**
	 * Example: "id=7&idx=0:bssid=B:ssid=My+Wifi&" is followed by the shared token, then the whole
	 * string is URL-encoded again and MD5-hashed. Any change in field order or separators changes
	 * the hash.
	 */
	@Override
	protected String buildToken() {
		StringBuilder sb = new StringBuilder();
		sb.append("id="+userId);
		sb.append("&");
		for(int i = 0; i< hotspots.size(); i++){
			sb.append("idx="+ ((WifiHotspots)hotspots.get(i)).getIdx());
			sb.append(":");
			sb.append("bssid="+((WifiHotspots)hotspots.get(i)).getBssid());
			sb.append(":");
			try {
				sb.append("ssid="+URLEncoder.encode(((WifiHotspots)hotspots.get(i)).getSsid(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the ssid part is missing but the ":" before it stays.
				e.printStackTrace();
			}
			sb.append("&");
		}
		
		sb.append(getToken());
	
		String original = sb.toString();
		AppLogger.debug("original token built");
		String tk = null;
		try {
			// If encoding fails, tk stays null and is still put as the token.
			tk = AppHelper.md5(URLEncoder.encode(original, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AppLogger.debug("encrypt token: "+tk);
		
		return tk;
	}
	
	
	public HttpParams buildRequest(){
		HttpParams params = buildParams();
		// A null userId returns null, so execute stops with 198.
		if(this.userId == null){
			return null;
		}
		params.put("id", userId);
        params.put("devs", buildDevices());
		params.put("token", buildToken());	
		
		return params;
		
	}
}
