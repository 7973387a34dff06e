package com.sydelia.wifix.ui.home;

/**
 * Delayed task that starts the connected header ripple once it is shown.
 */
class ShowHeaderRunnable implements Runnable {
    final MainPageView mainPageView;

    ShowHeaderRunnable(MainPageView mainPageView) {
        this.mainPageView = mainPageView;
    }

    @Override
    public void run() {
        this.mainPageView.startRipple();
    }
}
