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
			JSONObject j = new JSONObject(result);
			UpdateResult res = new UpdateResult();
			JSONObject j1 = j.getJSONObject("rlt_info");
			res.setCode(j1.getInt("code"));
			res.setMsg(j1.getString("msg"));

			if (res.getCode() == 200 || res.getCode() == 100) {
				if (res.getCode() == 100) {
					JSONObject j2 = j.getJSONObject("upgradeInfo");
					res.setMd5(j2.optString("md5"));
					res.setType(j2.optString("type"));
					res.setUrl(j2.optString("url"));
					res.setVersion(j2.optString("version"));
					res.setHead(j2.optString("head"));
					res.setContent(j2.optString("content"));
				}
				onSuccess(res);
			} else {
				onFailure(res);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UpdateResult res = new UpdateResult();
			res.setCode(198);
			res.setMsg("Unknown Exception");
			onFailure(res);
		}
	}

	@Override
	public void onFailure(Context context, String msg) {
		AppLogger.debug("msg:" + msg);
		UpdateResult res = new UpdateResult();
		res.setCode(198);
		res.setMsg(msg);
		onFailure(res);
	}

	public abstract void onSuccess(UpdateResult result);

	public abstract void onFailure(UpdateResult result);
}
