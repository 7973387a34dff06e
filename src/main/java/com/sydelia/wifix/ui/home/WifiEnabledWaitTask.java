package com.sydelia.wifix.ui.home;

import android.net.wifi.WifiManager;
import android.os.Handler;

import com.sydelia.wifix.util.WifiUtil;

/**
 * Waits for Wi-Fi that is being enabled without blocking the UI thread: shows the on view once the
 * state is enabled (3), and looks again every 100 ms while it is still enabling (2).
 */
class WifiEnabledWaitTask implements Runnable {
    final MainPageView owner;

    WifiEnabledWaitTask(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int state = WifiUtil.getInstance().getWifiState();
        if (WifiManager.WIFI_STATE_ENABLED == state) {
            owner.showWifiOnView();
        } else if (WifiManager.WIFI_STATE_ENABLING == state) {
            // Re-posts itself on this thread's Looper every 100 ms; any state other than enabled
            // or enabling ends the polling without showing anything.
            new Handler().postDelayed(this, 100L);
        }
    }
}
