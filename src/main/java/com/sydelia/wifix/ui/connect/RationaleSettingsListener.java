/*
 * Dialog button used when PermissionResultCallback gets a rationale request. It closes the dialog
 * and opens the app's settings page through the presenter's activity.
 */
package com.sydelia.wifix.ui.connect;

import android.content.DialogInterface;

import com.sydelia.wifix.util.AppHelper;

class RationaleSettingsListener implements DialogInterface.OnClickListener {
    final PermissionResultCallback callback;

    RationaleSettingsListener(PermissionResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppHelper.openAppSettings(callback.presenter.activity);
    }
}
