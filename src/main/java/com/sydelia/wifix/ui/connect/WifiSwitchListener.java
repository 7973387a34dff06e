/*
 * Maps the toolbar Wi-Fi switch to actions. Switching on requests the Wi-Fi permissions, and a
 * grant then enables Wi-Fi. Switching off disables Wi-Fi through the hotspot list.
 */
package com.sydelia.wifix.ui.connect;

import android.Manifest;

import com.sydelia.wifix.analytics.AnalyticsManager;

class WifiSwitchListener implements SwitchCallback {
    final WifiMainPresenter presenter;

    WifiSwitchListener(WifiMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSwitchOn(boolean show) {
        AnalyticsManager.getInstance().logUserSwitch("LJ_CLICK_WIFI_SWITCH", "SWITCH_WIFI_ON");

        // Same request and code 134 as WifiMainPresenter.requestWifiPermissions, so results reach
        // WifiPermissionCallback.
        presenter.permissionRequester.requestPermissions(new String[] {
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        }, 134);
    }

    @Override
    public void onSwitchOff() {
        AnalyticsManager.getInstance().logUserSwitch("LJ_CLICK_WIFI_SWITCH", "SWITCH_WIFI_OFF");

        presenter.wifiListController.disableWifi();
    }
}
