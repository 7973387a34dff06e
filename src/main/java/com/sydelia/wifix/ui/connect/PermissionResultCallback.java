/*
 * Reacts to permission results for HotspotPresenter. Denial and rationale show the location
 * permission dialog, each with its own settings listener. Grant and never-ask both call
 * presenter.start().
 */
package com.sydelia.wifix.ui.connect;

import com.sydelia.wifix.permission.PermissionCallback;
import com.sydelia.wifix.util.AppLogger;

class PermissionResultCallback implements PermissionCallback {
    final HotspotPresenter presenter;

    PermissionResultCallback(HotspotPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDenied(int requestCode) {
        presenter.view.showLocationPermissionDialog(new NeverAskSettingsListener(this));
    }

    @Override
    public void onRationale(int requestCode) {
        presenter.view.showLocationPermissionDialog(new RationaleSettingsListener(this));
    }

    /**
     * Never-ask is treated like a grant, so the list still starts without the permission.
     */
    @Override
    public void onNeverAsk(int requestCode) {
        AppLogger.debug("onPermissionNeverAsk");

        presenter.start();
    }

    @Override
    public void onGranted(int requestCode) {
        AppLogger.debug("onExecute");

        presenter.start();
    }
}
