package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that starts the result page's ARP detection step for the hotspot.
 */
class ArpDetectionTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    ArpDetectionTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    /**
     * The hotspot is fixed at construction, so every run starts the step for that same hotspot.
     */
    @Override
    public void run() {
        activity.startArpDetection(hotspot);
    }

}
