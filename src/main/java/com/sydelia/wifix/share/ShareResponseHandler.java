/*
 * Parses a share reply body's "rlt_info" object into a ShareResult and dispatches it. Code 200
 * goes to onSuccess(ShareResult). Any other code, a JSON parse failure or a transport failure goes
 * to onError.
 */
package com.sydelia.wifix.share;

import android.content.Context;

import com.sydelia.wifix.http.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShareResponseHandler implements ResultCallback {
	
	@Override
	public void onSuccess(Context context, String result) {
		try {
			JSONObject json = new JSONObject(result);
			ShareResult res = new ShareResult();
			// A missing "rlt_info", a missing "code" or "msg", or malformed JSON throws here and
			// ends in the catch below.
			JSONObject resultInfo = json.getJSONObject("rlt_info");
			res.setCode(resultInfo.getInt("code"));
			res.setMsg(resultInfo.getString("msg"));
			
			if (res.getCode() == 200) {
				onSuccess(res);
			} else {
				onError(res.getCode(), res.getMsg());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures are reported as code 198 with the exception message.
			onError(198, e.getMessage());
		} 
	}
	
	@Override
	public void onFailure(Context context, String msg) {
		// Transport failures also use 198, so the code alone does not tell them apart from parse
		// failures.
		onError(198, msg);
	}

	public abstract void onError(int code, String msg);

	public abstract void onSuccess(ShareResult result);
}
