package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.NetworkStateListener;

/**
 * Listener on the ARP checker that only logs its state changes and never changes the page.
 */
class SpoofCallback implements NetworkStateListener {
    final ConnectResultPage activity;

    SpoofCallback(ConnectResultPage activity) {
        this.activity = activity;
    }

    /**
     * A connected state from the checker is logged as an ARP spoof.
     */
    @Override
    public void onConnected() {
        AppLogger.error("arp spoof");
        BuglyReporter reporter = activity.connectEngine.getBuglyReporter();
        if (reporter != null) {
            reporter.appendLog("arp spoof");
        }
    }

    @Override
    public void onDisconnected() {
        // On disconnect, the checker's current status is logged instead.
        AppLogger.error(activity.arpChecker.getApList().toString());
        BuglyReporter reporter = activity.connectEngine.getBuglyReporter();
        if (reporter != null) {
            reporter.appendLog(activity.arpChecker.getApList().toString());
        }
    }

}
