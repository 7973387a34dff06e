package com.sydelia.wifix.request.comment;

import android.content.Context;

import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.util.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the JSON reply into a CommentResponse. Only an rlt_info code of 200 counts as success.
 */
public abstract class ApiCallback  implements ResultCallback {

	
	@Override
	public void onSuccess(Context cxt, String result) {
		AppLogger.debug("result:"+result);
		try {
			JSONObject json = new JSONObject(result);
			
			CommentResponse apiReponse = new CommentResponse();
			
			JSONObject apiReponseInfo = json.getJSONObject("rlt_info");
			apiReponse.setCode(apiReponseInfo
					.getInt("code"));
			apiReponse.setMessage(apiReponseInfo.getString("msg"));
			
			if (apiReponse.getCode() == 200) {
				onSuccess(apiReponse);		
			} else {
				onError(apiReponse);
			}

		} catch (JSONException e) {
			// A reply that isn't JSON, or that lacks rlt_info, code or msg, is reported as error
			// 198.
			e.printStackTrace();
			CommentResponse apiReponse = new CommentResponse();
			apiReponse.setCode(198);
			apiReponse.setMessage("Unknown Exception");
			onError(apiReponse);
		}
	}

	@Override
	public void onFailure(Context cxt, String msg) {
		AppLogger.debug("msg:"+msg);
		// Transport failures also use 198, so callers can't tell them apart from parse errors.
		CommentResponse apiReponse = new CommentResponse();
		apiReponse.setCode(198);
		apiReponse.setMessage(msg);
		onError(apiReponse);
	}

	public abstract void onSuccess(CommentResponse response);
	public abstract void onError(CommentResponse response);
}
