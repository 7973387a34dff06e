/*
 * Dialog button shown when PermissionResultCallback gets a denial. It closes the dialog and opens
 * the app's system settings page through the presenter's activity.
 */
package com.sydelia.wifix.ui.connect;

import android.content.DialogInterface;

import com.sydelia.wifix.util.AppHelper;

class NeverAskSettingsListener implements DialogInterface.OnClickListener {
    final PermissionResultCallback callback;

    NeverAskSettingsListener(PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppHelper.openAppSettings(callback.presenter.activity);
    }
}
