package com.sydelia.wifix.ui.home;

/**
 * Restarts the query progress layout: stops it, then starts it again.
 */
class ProgressRestartTask implements Runnable {
    final ConnectResultPage activity;

    ProgressRestartTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Start comes last, so the layout is left running after every run.
        activity.queryProgressLayout.stop();
        activity.queryProgressLayout.start();
    }
}
