package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that passes the hotspot to the result page's handleHotspotAction when it is run.
 */
class HotspotActionTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    HotspotActionTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        activity.startDnsDetection(hotspot);
    }
}
