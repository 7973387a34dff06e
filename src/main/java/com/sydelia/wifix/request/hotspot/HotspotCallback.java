package com.sydelia.wifix.request.hotspot;

import android.content.Context;

import com.sydelia.wifix.http.ResultCallback;
import com.sydelia.wifix.util.AppLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the password lookup reply. Entries without "pwd" are skipped, so a hotspot may get no
 * password.
 */
public abstract class HotspotCallback implements ResultCallback {

	@Override
	public void onSuccess(Context cxt, String result) {
		AppLogger.debug("result received");
		try {
			JSONObject json = new JSONObject(result);
			
			HotspotResponse apiReponse = new HotspotResponse();
			
			JSONObject apiReponseInfo = json.getJSONObject("rlt_info");
			apiReponse.setCode(apiReponseInfo
					.getInt("code"));
			apiReponse.setMessage(apiReponseInfo.getString("msg"));
			
			// A 200 reply without a pwds array, or an entry without idx, throws and becomes error
			// 198 carrying the parser's message.
			if (apiReponse.getCode() == 200) {
				/**
				 * Parser hotspot password data
				 */
				JSONArray pwdsJsonArry = json.getJSONArray("pwds");
				
				for ( int i=0;i<pwdsJsonArry.length();i++ ) {
					JSONObject pwdInfo = pwdsJsonArry.getJSONObject(i);
					int idx = pwdInfo.getInt("idx");
					if ( pwdInfo.has("pwd") ){
						String pwd = pwdInfo.getString("pwd");
						apiReponse.addPassword(idx, pwd);
					}
					
				}

				onSuccess(apiReponse);
				
			} else {
				// For 301, the server's msg is replaced by "no data".
				if(apiReponse.getCode()==301){
					this.onError(301, "no data");
				}else {
					AppLogger.debug("onFailure:"+apiReponse.getMessage());
					onError(apiReponse.getCode(),apiReponse.getMessage());
				}
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
			AppLogger.debug("onFailure:"+e.getMessage());
			onError(198,e.getMessage());
		}
	}

	@Override
	public void onFailure(Context cxt, String msg) {
		AppLogger.debug("onFailure:"+msg);
		// A null message can't be matched, so it falls back to 198.
		if(msg==null){
			onError(198,msg);
			return;
		}
		
		// A plain substring match: a message containing host, resolve, socket or out maps to 190,
		// and any other message to 198.
		if(msg.contains("host")||
				msg.contains("resolve")||
				msg.contains("socket")||
				msg.contains("out")){
			onError(190,msg);
			return;
		}
		onError(198,msg);
	}

	public abstract void onSuccess(HotspotResponse response);

	public abstract void onError(int code, String msg);

}
