/*
 * Adapts request results for a ResultListener. Code 501 shows the device information in the
 * activity and then reports null data with 501. Code 200 forwards the object unchanged. Any other
 * code is dropped, and a null listener receives nothing.
 */
package com.sydelia.wifix.util;

import android.app.Activity;
import android.content.Context;

import com.sydelia.wifix.request.Callback;

final class ResultForwarder implements Callback {
	final Context context;
	final Activity activity;
	final ResultListener listener;
	
	ResultForwarder(Activity activity, Context context, ResultListener listener) {
		super();
		this.activity = activity;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onResult(int code, Object obj) {
		if (501 == code) {
        	WifiUtil.showDeviceInfo(activity, AppHelper.getDeviceInfo(context));
        	if (listener != null) {
        		listener.onResult(null, code);
        	}
		}
		else {
			if (200 == code) {
				if (listener != null) {
					listener.onResult(obj, code);
				}
			}
			
		}
	}
}
