package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that asks the result page to connect to the given hotspot when it is run.
 */
class HotspotConnectTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    HotspotConnectTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        activity.startSignalEnhancing(hotspot);
    }

}
