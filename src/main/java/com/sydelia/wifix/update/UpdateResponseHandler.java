/*
 * Parses an update-check reply. Codes 200 and 100 both count as success, and 100 additionally
 * fills the download details from "upgradeInfo". Other codes, JSON errors and transport failures
 * become an UpdateResult with a failure code that is passed to onFailure(UpdateResult).
 */
package com.sydelia.wifix.update;

import android.content.Context;

import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.util.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateResponseHandler implements ResultCallback {

	@Override
	public void onSuccess(Context context, String result) {
		AppLogger.debug("result:" + result);
		try {
			JSONObject json = new JSONObject(result);
			UpdateResult res = new UpdateResult();
			JSONObject resultInfo = json.getJSONObject("rlt_info");
			res.setCode(resultInfo.getInt("code"));
			res.setMsg(resultInfo.getString("msg"));

			// Code 200 succeeds with the upgrade fields left null; code 100 also reads
			// "upgradeInfo".
			if (res.getCode() == 200 || res.getCode() == 100) {
				if (res.getCode() == 100) {
					// A missing "upgradeInfo" throws and turns the reply into a failure. Missing
					// keys inside it become empty strings through optString.
					JSONObject upgradeInfo = json.getJSONObject("upgradeInfo");
					res.setMd5(upgradeInfo.optString("md5"));
					res.setType(upgradeInfo.optString("type"));
					res.setUrl(upgradeInfo.optString("url"));
					res.setVersion(upgradeInfo.optString("version"));
					res.setHead(upgradeInfo.optString("head"));
					res.setContent(upgradeInfo.optString("content"));
				}
				onSuccess(res);
			} else {
				onFailure(res);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures are reported as code 198 with a fixed "Unknown Exception" message
			// rather than the exception text.
			UpdateResult res = new UpdateResult();
			res.setCode(198);
			res.setMsg("Unknown Exception");
			onFailure(res);
		}
	}

	@Override
	public void onFailure(Context context, String msg) {
		AppLogger.debug("msg:" + msg);
		// Transport failures also use 198 but keep the transport message.
		UpdateResult res = new UpdateResult();
		res.setCode(198);
		res.setMsg(msg);
		onFailure(res);
	}

	public abstract void onSuccess(UpdateResult result);

	public abstract void onFailure(UpdateResult result);
}
