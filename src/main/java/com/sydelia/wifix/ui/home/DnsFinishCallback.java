package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.ScanCallback;

/**
 * Scan callback that logs the end of the DNS step and then posts the forged-hotspot step for the
 * hotspot to the UI thread.
 */
class DnsFinishCallback implements ScanCallback {

    final DnsStartTask parent;

    DnsFinishCallback(DnsStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void onScanFinished() {
        AppLogger.error("finish dns");
        BuglyReporter reporter = parent.activity.connectEngine.getBuglyReporter();
        if (reporter != null) {
            reporter.appendLog("finish dns");
        }
        // The next step always runs, even when no reporter is available.
        parent.activity.handler.post(new ForgedDetectionTask(parent.activity, parent.hotspot));
    }

}
