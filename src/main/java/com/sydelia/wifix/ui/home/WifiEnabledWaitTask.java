package com.sydelia.wifix.ui.home;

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
        if (3 == state) {
            owner.showWifiOnView();
        } else if (2 == state) {
            new Handler().postDelayed(this, 100L);
        }
    }
}
