package com.sydelia.wifix.util;

import android.content.Context;

import com.sydelia.wifix.request.Callback;

/**
 * A 501 result clears the stored user id and reports null data so callers do not use the
 * response.
 */
final class ListQueryCallback implements Callback {
    final Context context;
    final Context appContext;
    final ResultListener callback;

    ListQueryCallback(Context context, Context appContext, ResultListener callback) {
        this.context = context;
        this.appContext = appContext;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Object obj) {
        if (501 == resultCode) {
            WifiUtil.clearUserId(context, AppHelper.getDeviceInfo(appContext));
            callback.onResult(null, resultCode);
        } else {
            callback.onResult(obj, resultCode);
        }
    }
}
