/*
 * Runnable that asks the result page to play its cloud animation each time it runs.
 */
package com.sydelia.wifix.ui.home;

class CloudAnimationTask implements Runnable {
    final ConnectResultPage activity;

    CloudAnimationTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playCloudAnimation();
    }
}
