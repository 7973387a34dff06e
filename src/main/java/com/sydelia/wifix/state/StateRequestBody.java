/*
 * Collects ssid, bssid, password and state through setters and turns them into request params with
 * an MD5 token. Both the params and the token read the fields when buildRequest runs, so the
 * setters must be called before it.
 */
package com.sydelia.wifix.state;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.request.SignedPayload;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.AppLogger;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class StateRequestBody extends SignedPayload {

	private String bssid;
	private String ssid;
	private String password;
	private int state;
	private String clientId;

	
	public StateRequestBody(String clientId) {
		this.clientId = clientId;
	}
	
	public void setBssid(String bssid) {
		this.bssid = bssid;
	}
	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	

	/**
	 * A JSONException is only printed, leaving the object partly filled.
	 */
	private JSONObject buildApidJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ssid", ssid);
			obj.put("bssid", bssid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	@Override
	protected String buildToken() {
		// The token covers id, pwd and state but not ssid or bssid, for example
		// id=abc&pwd=p1&state=1&<base token>.
		StringBuilder builder = new StringBuilder();
		builder.append("id=" + clientId);
		builder.append("&");
		// A null password is written as "pwd=null" because string concatenation prints null.
		builder.append("pwd=" + password);
		builder.append("&");
		builder.append("state=" + state);
		builder.append("&");
		builder.append(getToken());
		String result = null;
		try {
			// The string is URL-encoded as UTF-8 and then hashed.
			result = AppHelper.md5(URLEncoder.encode(builder.toString(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// An encoding failure goes to the crash reporter and leaves the token null.
			CrashReport.postCatchedException(e);
			e.printStackTrace();
		}
		AppLogger.debug("encrypt token:" + result);
		return result;
	}

	/**
	 * Returns null when there is no client id; the result of buildParams is discarded in that
	 * case.
	 */
	public HttpParams buildRequest() {
		HttpParams params = buildParams();
		if (clientId == null) {
			return null;
		} else {
			params.put("id", clientId);
			params.put("apid", buildApidJson());
			// The password is sent exactly as it was set, with no decryption step.
			params.put("pwd", password);
			params.put("state", state);
			params.put("token", buildToken());
		}
		return params;
	}

}
