/*
 * Runnable that destroys the result page's ad view each time it is run.
 */
package com.sydelia.wifix.ui.home;

class AdDestroyTask implements Runnable {
    final ConnectResultPage activity;

    AdDestroyTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adView.destroy();
    }

}
