package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.ScanCallback;

/**
 * Scan callback that logs the end of the DNS step and then hands the hotspot to finishDns.
 */
class DnsFinishCallback implements ScanCallback {

    final DnsStartTask parent;

    DnsFinishCallback(DnsStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void onScanFinished() {
        AppLogger.error("finish dns");
        BuglyReporter reporter = parent.activity.reporter.getReporter();
        if (reporter != null) {
            reporter.log("finish dns");
        }
        // finishDns always runs, even when no reporter is available.
        parent.activity.finishDns(parent.hotspot);
    }

}
