package com.sydelia.wifix.request.comment;

import com.sydelia.wifix.data.entity.HotspotMeta;
import com.sydelia.wifix.data.entity.HotspotRecord;
import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.request.SignedPayload;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPayload extends SignedPayload {

	private String userId;
	private HotspotRecord record;
	
	public CommentPayload(String userId, HotspotRecord record){
		this.record = record;
		this.userId = userId;
	}
	
	/**
	 * This payload is never signed; buildRequest adds no token param.
	 */
	@Override
	protected String buildToken() {
		return null;
	}

	
	/**
	 * Returns null for a null or empty AP list, so user_has_aps is left out. The cast to int drops
	 * any fractional part of level.
	 */
	private String buildAps(){
		String result = null;
		try{
			List<HotspotMeta> aps = record.getAps();
			if(aps!=null&&aps.size()>0){
				JSONArray apsJsonArry = new JSONArray();
				for ( int i=0;i<aps.size();i++ ) {
					HotspotMeta ap = aps.get(i);
					
					JSONObject json = new JSONObject();
					json.put("ssid", ap.ssid);
					json.put("bssid", ap.bssid);
					json.put("strength", (int) ap.level);
					apsJsonArry.put(json);
				}
				result = apsJsonArry.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns null when both coordinates are null, so user_location is left out rather than sent
	 * as an empty object.
	 */
	private String buildLocation(){
		String result = null;
		try{
			JSONObject json = new JSONObject();
			String lat = record.getLatitude();
			String lon = record.getLongitude();
			if ( lat!=null ) {
				json.put("lat_p", lat);
			}
			if ( lon!=null ) {
				json.put("long_p", lon);
			}
			
			if(json.length()>0){
				result = json.toString();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns null when there is no connected AP or building fails, so connected_ap is left out.
	 */
	private String buildConnectedAp(){
		String result = null;
		HotspotMeta ap = record.getConnectedAp();
		if( ap != null ) {
			try {
				JSONObject json = new JSONObject();
				json.put("ssid", ap.ssid);
				json.put("bssid", ap.bssid);
				json.put("strength", (int) ap.level);
				json.put("key_source", ap.type);
				result = json.toString();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return result;
	}
	
	/**
	 * 
	 * Build a JSONObject string
	 */
	private String buildAdditionInfo(){
		// Nested values are JSON text, so they reach the server as strings inside this object, not
		// as nested objects. Only try_times is always present. Any exception gives null, and
		// addition_info is dropped.
		String result = null;
		try{
			String connectedAp = buildConnectedAp();
			JSONObject json = new JSONObject();
			if ( connectedAp != null ) {
				 json.put("connected_ap",connectedAp);
			}
			String operator = record.getOperator();
			if ( operator != null ) {
				 json.put("operator",operator);
			}
			
			String aps = buildAps();
			if ( aps != null ) {
				 json.put("user_has_aps",aps);
			}
			
			String location = buildLocation();
			if ( location != null ) {
				 json.put("user_location",location);
			}
			
			json.put("try_times", record.getTryTimes());
			
			String other = record.getOther();
			if(other!= null){
				json.put("other", other);
			}
			result = json.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * A null userId returns null, which execute reports as error 198.
	 */
	public HttpParams buildRequest(){
		HttpParams params = null;
		if(this.userId == null){
			return params;
		}
		params = this.buildParams();
		params.put("id", userId);

		params.put("dev_id", record.getDevId());

		String info = buildAdditionInfo();
		if(info != null){
			params.put("addition_info", info);
		}
		
		return params;
	}
}
