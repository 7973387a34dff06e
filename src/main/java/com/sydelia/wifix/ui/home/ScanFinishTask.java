package com.sydelia.wifix.ui.home;

/**
 * Resets the query progress layout, then starts the connector again.
 */
class ScanFinishTask implements Runnable {
    final ConnectResultPage activity;

    ScanFinishTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryProgressLayout.stop();
        activity.queryProgressLayout.start();
    }
}
