/*
 * Posted 900 ms after the query ripple starts, so that the page plays its wifi icon animation.
 */
package com.sydelia.wifix.ui.home;

class ShowWifiAnimationTask implements Runnable {
    final ConnectResultPage page;

    ShowWifiAnimationTask(final ConnectResultPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.playWifiAnimation();
    }
}
