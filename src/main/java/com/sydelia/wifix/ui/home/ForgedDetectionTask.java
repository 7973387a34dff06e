package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that starts the result page's forged-hotspot step; the DNS step ends on its own
 * thread, so this is posted back to the UI thread.
 */
class ForgedDetectionTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    ForgedDetectionTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    /**
     * Checks the hotspot given at construction; the field is final, so every run checks the same
     * one.
     */
    @Override
    public void run() {
        activity.startForgedDetection(hotspot);
    }

}
