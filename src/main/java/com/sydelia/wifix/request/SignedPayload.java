package com.sydelia.wifix.request;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.ui.activity.WifiXEntryActivity;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.EncriptionJni;

/**
 * Base payload: supplies the common request params and the token used for signing.
 *
 */
public abstract class SignedPayload {
	/**
	 * These are the common params every request starts from; subclasses add their own fields on
	 * top.
	 */
	protected HttpParams buildParams(){
		HttpParams params = new HttpParams();
		params.put("wifix_version", "V3.2.6");
		params.put("applicationId", AppHelper.md5(WifiXEntryActivity.packageName));
		return params;
	}
	
	/**
	 * This shared token is mixed into each request's signed string before hashing.
	 */
	protected String getToken(){
		return EncriptionJni.getTK();
	}
	
	/**
	 * Build request's token
	 */
	protected abstract String buildToken();
	
	
}
