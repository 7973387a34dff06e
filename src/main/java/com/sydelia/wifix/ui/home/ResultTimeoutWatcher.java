/*
 * Background watchdog for the result page. It sleeps in 500 ms steps while backgroundRunning is
 * true. On timeout it logs, stops the progress if the page is still connecting, and uploads the
 * Bugly log.
 */
package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.AppLogger;
import com.tencent.bugly.crashreport.CrashReport;

class ResultTimeoutWatcher implements Runnable {
    final ConnectResultPage activity;

    ResultTimeoutWatcher(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The start time is read once, so the 25 seconds count from when the watcher began, not
        // from each loop.
        long startTimestamp = System.currentTimeMillis();
        // Poll while the page is waiting; after 25 seconds report the timeout once
        while (activity.backgroundRunning) {
            try {
                if (System.currentTimeMillis() - startTimestamp < 25000) {
                    Thread.sleep(500);
                    continue;
                }
                AppLogger.debug("wifi result activity timeout");
                if(activity.connecting){
                    activity.queryProgressLayout.stop();
                }
                BuglyReporter reporter = activity.connectEngine.getBuglyReporter();
                if (reporter != null) {
                    reporter.appendLog("wifi result activity timeout ,will upload");
                    reporter.upload();
                }
                // This break ends the loop after a single report; if backgroundRunning is cleared
                // before the timeout, the loop ends with no report.
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
    }

}
