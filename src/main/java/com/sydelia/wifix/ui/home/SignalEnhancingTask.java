package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that starts the result page's signal-enhancing step for the hotspot.
 */
class SignalEnhancingTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    SignalEnhancingTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        // Checks the hotspot fixed at construction, whenever the task is run.
        activity.startSignalEnhancing(hotspot);
    }

}
