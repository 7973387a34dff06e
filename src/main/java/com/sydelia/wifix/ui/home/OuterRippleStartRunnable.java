package com.sydelia.wifix.ui.home;

/**
 * Posted 410 ms after the inner ripple starts: starts the outer ripple of the connected header.
 */
class OuterRippleStartRunnable implements Runnable {
    final MainPageView owner;

    OuterRippleStartRunnable(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // connectedRipple is read when this runs, not when posted, so the current ripple is
        // started.
        owner.connectedRipple.start();
    }
}
