/*
 * Parses a state reply's "rlt_info" into a StateResult and dispatches it. Code 200 goes to
 * onSuccess(StateResult); other codes, parse failures and transport failures go to onError. The
 * raw reply and transport messages are logged.
 */
package com.sydelia.wifix.state;

import android.content.Context;

import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.util.AppLogger;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StateResponseHandler implements ResultCallback {

	@Override
	public void onSuccess(Context context, String result) {
		// The whole body is logged before parsing, so malformed replies also appear in the log.
		AppLogger.debug("result:" + result);
		try {
			JSONObject json = new JSONObject(result);
			StateResult res = new StateResult();
			// A missing "rlt_info", "code" or "msg" throws and is handled by the catch below.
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
			// Parse failures are sent to the crash reporter and then reported as code 198 with the
			// exception message.
			CrashReport.postCatchedException(e);
			onError(198, e.getMessage());
		}
	}

	@Override
	public void onFailure(Context context, String msg) {
		AppLogger.debug("msg:" + msg);
		// Transport failures share code 198 with parse failures.
		onError(198, msg);
	}
	
	public abstract void onError(int code, String msg);

	public abstract void onSuccess(StateResult result);
}
