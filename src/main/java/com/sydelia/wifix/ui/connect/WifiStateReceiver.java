/*
 * Keeps the toolbar and hotspot list in step with the device's Wi-Fi state by reacting to
 * WIFI_STATE_CHANGED broadcasts.
 */
package com.sydelia.wifix.ui.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.sydelia.wifix.util.AppLogger;

class WifiStateReceiver extends BroadcastReceiver {
    final WifiMainPresenter presenter;

    WifiStateReceiver(WifiMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.debug("action = " + intent.getAction());

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing state extra defaults to disabled, so such an intent is handled as Wi-Fi
            // off.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_DISABLED);

            // Disabled greys the toolbar icon, marks Wi-Fi off and shows the list's off view with
            // code 3.
            if (WifiManager.WIFI_STATE_DISABLED == state) {
                presenter.barHelper.setToolbarIconEnabled(false);
                presenter.barHelper.setWifiOff();
                presenter.wifiListController.showWifiOff(3);
            }

            // Enabling only shows loading; the list does nothing more until the enabled state
            // arrives.
            if (WifiManager.WIFI_STATE_ENABLING == state) {
                presenter.wifiListController.setLoading(true);
            }

            // Once Wi-Fi is enabled, the list asks for permission before the toolbar shows Wi-Fi
            // on. Disabling-in-progress and unknown states change nothing.
            if (WifiManager.WIFI_STATE_ENABLED == state) {
                presenter.barHelper.setToolbarIconEnabled(true);

                presenter.wifiListController.requestLocationPermission();

                presenter.barHelper.setWifiOn();
            }
        }
    }
}
