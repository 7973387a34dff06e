package com.sydelia.wifix.ui.home;

/**
 * Runnable that stops the result page's ARP checker when it is run.
 */
class SpoofStopTask implements Runnable {
    final ConnectResultPage activity;

    SpoofStopTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.arpChecker.update();
    }
}
