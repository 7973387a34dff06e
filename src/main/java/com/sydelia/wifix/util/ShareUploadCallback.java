package com.sydelia.wifix.util;

import android.content.Context;

import com.sydelia.wifix.request.Callback;

/**
 * ShareRequest's callback. Same 501 handling as ListQueryCallback: clear the stored user id, then
 * pass null with the code.
 */
final class ShareUploadCallback implements Callback {
    final Context context;
    final Context appContext;
    final ResultListener callback;

    ShareUploadCallback(Context context, Context appContext, ResultListener callback) {
        this.context = context;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        // On 501 the result object is dropped. The stored id is cleared before the listener is
        // told.
        if (501 == resultCode) {
            // Device info is built from appContext, while the id is cleared through context.
            WifiUtil.clearUserId(context, AppHelper.getDeviceInfo(appContext));
            callback.onResult(null, resultCode);
        } else {
            callback.onResult(obj, resultCode);
        }
    }
}
