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
     * A second gateway seen by the checker is logged as an ARP spoof.
     */
    @Override
    public void onSecondGateway() {
        AppLogger.error("arp spoof");
        BuglyReporter reporter = activity.connectEngine.getBuglyReporter();
        if (reporter != null) {
            reporter.appendLog("arp spoof");
        }
    }

    @Override
    public void onGatewayMismatch() {
        // A gateway MAC other than the BSSID logs the gateway MACs seen so far.
        AppLogger.error(activity.arpChecker.getGatewayMacs().toString());
        BuglyReporter reporter = activity.connectEngine.getBuglyReporter();
        if (reporter != null) {
            reporter.appendLog(activity.arpChecker.getGatewayMacs().toString());
        }
    }

}
