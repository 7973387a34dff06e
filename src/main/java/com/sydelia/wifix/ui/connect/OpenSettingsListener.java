/*
 * Dialog button that closes the dialog, then opens this app's settings page through the
 * presenter's activity.
 */
package com.sydelia.wifix.ui.connect;

import android.content.DialogInterface;

import com.sydelia.wifix.util.AppHelper;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final HotspotPresenter presenter;

    OpenSettingsListener(HotspotPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppHelper.openAppSettings(presenter.activity);
    }
}
