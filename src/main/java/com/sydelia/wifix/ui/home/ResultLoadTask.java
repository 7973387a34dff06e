package com.sydelia.wifix.ui.home;

/**
 * Runnable that starts the result page's cloud animation when it is run.
 */
class ResultLoadTask implements Runnable {
    final ConnectResultPage activity;

    ResultLoadTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playCloudAnimation();
    }
}
