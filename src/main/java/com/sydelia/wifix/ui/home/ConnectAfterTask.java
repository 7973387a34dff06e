package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that runs the result page's afterConnect step for the hotspot.
 */
class ConnectAfterTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    ConnectAfterTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        activity.computeSecurityResult(hotspot);
        activity.showConnectedResult(hotspot);
    }

}
