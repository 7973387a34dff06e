package com.sydelia.wifix.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request params, sent as a form: each value as its String.valueOf text, so a JSON value goes as
 * its JSON text.
 */
public class HttpParams {
	/**
	 * Linked, so params go out in the order they were put. A repeated key keeps its first place
	 * and takes the new value.
	 */
	private Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void put(String key, Object value) {
		params.put(key, value);
	}

	/**
	 * @return the params as an application/x-www-form-urlencoded body, UTF-8
	 */
	String encode() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			sb.append('=');
			// A null value is sent as the text "null".
			sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}
}
