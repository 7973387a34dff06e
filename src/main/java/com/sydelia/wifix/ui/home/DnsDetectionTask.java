package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that starts the result page's DNS detection step for the hotspot.
 */
class DnsDetectionTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    DnsDetectionTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    /**
     * The hotspot passed at construction is the one checked, whenever the task runs.
     */
    @Override
    public void run() {
        activity.startDnsDetection(hotspot);
    }
}
