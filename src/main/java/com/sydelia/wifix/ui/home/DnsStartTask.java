/*
 * Runnable that begins the DNS step on the result page. It logs the start locally and to the Bugly
 * reporter when one exists. It then starts a DNS host scan whose DnsFinishCallback moves on to
 * forged-hotspot detection.
 */
package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.DnsHostScanner;

class DnsStartTask implements Runnable {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    DnsStartTask(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void run() {
        AppLogger.error("start dns");
        BuglyReporter reporter = activity.connectEngine.getBuglyReporter();
        if (reporter != null) {
            reporter.appendLog("start dns");
        }
        DnsHostScanner.getInstance().scan(new DnsFinishCallback(this));
    }

}
