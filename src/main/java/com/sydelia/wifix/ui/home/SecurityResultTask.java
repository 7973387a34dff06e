package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runnable that computes and shows the hotspot's security result on the result page.
 */
class SecurityResultTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    SecurityResultTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        // Computing comes first; swapping the two calls would show the result before it is worked
        // out.
        activity.computeSecurityResult(hotspot);
        activity.showConnectedResult(hotspot);
    }

}
