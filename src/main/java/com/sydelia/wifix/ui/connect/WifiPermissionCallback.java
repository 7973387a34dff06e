/*
 * Handles the Wi-Fi permission result. A grant turns Wi-Fi on, while denial, rationale and
 * never-ask all show the same settings dialog.
 */
package com.sydelia.wifix.ui.connect;

import com.sydelia.wifix.permission.PermissionCallback;
import com.sydelia.wifix.util.WifiUtil;

class WifiPermissionCallback implements PermissionCallback {
    final WifiMainPresenter presenter;

    WifiPermissionCallback(WifiMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGranted(int requestCode) {
        try {
            // Exceptions from enabling Wi-Fi are printed and otherwise ignored.
            WifiUtil.getInstance().enableWifi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDenied(int requestCode) {
        presenter.showWifiPermissionDialog();
    }

    @Override
    public void onRationale(int requestCode) {
        presenter.showWifiPermissionDialog();
    }

    @Override
    public void onNeverAsk(int requestCode) {
        presenter.showWifiPermissionDialog();
    }
}
