package com.sydelia.wifix.ui.home;

/**
 * Runnable that has the result page's ARP checker take another sample of the gateway.
 */
class ArpResampleTask implements Runnable {
    final ConnectResultPage activity;

    ArpResampleTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Takes one sample per run; further samples need the task run again.
        activity.arpChecker.update();
    }
}
