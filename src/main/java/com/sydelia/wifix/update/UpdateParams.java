/*
 * Builds update-check params: user id, device id, local version, country and language.
 */
package com.sydelia.wifix.update;

import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.request.SignedPayload;

public class UpdateParams extends SignedPayload {

	private String devId;
	private String id;
	private String localVersion;
	private String national;
	private String lang;

	public UpdateParams(String id, String devId, String localVersion, String national, String lang) {
		this.devId = devId;
		this.id = id;
		this.localVersion = localVersion;
		this.national = national;
		this.lang = lang;
	}

	@Override
	protected String buildToken() {
		// A null return here means no token is computed for this payload.
		return null;
	}

	/**
	 * Unlike the share and state payloads, buildParams runs only when id is present; with a null
	 * id, null is returned.
	 */
	public HttpParams buildRequest() {
		HttpParams params = null;
		if (id == null) {
			return null;
		} else {
			params = buildParams();
			params.put("id", id);
			params.put("dev_id", devId);
			params.put("local_version", localVersion);
			params.put("national", national);
			params.put("lang", lang);
		}
		return params;
	}

}
