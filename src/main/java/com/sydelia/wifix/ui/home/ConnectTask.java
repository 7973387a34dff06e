package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that passes the hotspot to the result page's handleHotspot when it is run.
 */
class ConnectTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    ConnectTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        activity.startArpDetection(hotspot);
    }

}
