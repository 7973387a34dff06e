package com.sydelia.wifix.ui.home;

/**
 * Delayed task that starts the connected header's ripple.
 */
class HeaderRippleStartRunnable implements Runnable {
    final MainPageView mainPageView;

    HeaderRippleStartRunnable(MainPageView mainPageView) {
        this.mainPageView = mainPageView;
    }

    /**
     * Only a reference to the view is held; the ripple state lives in MainPageView.
     */
    @Override
    public void run() {
        this.mainPageView.startRipple();
    }
}
