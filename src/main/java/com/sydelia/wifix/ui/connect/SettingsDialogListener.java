/*
 * Opens the app's settings page from the Wi-Fi permission dialog. Unlike the other settings
 * listeners here, it does not dismiss the dialog itself.
 */
package com.sydelia.wifix.ui.connect;

import android.content.DialogInterface;

import com.sydelia.wifix.util.AppHelper;

class SettingsDialogListener implements DialogInterface.OnClickListener {
    final WifiMainPresenter presenter;

    SettingsDialogListener(WifiMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.openAppSettings(presenter.activity);
    }
}
