package com.sydelia.wifix.ui.home;

import android.view.animation.AlphaAnimation;

/**
 * Posted 1000 ms after the inner ripple starts: fades the router image in over the running
 * ripples.
 */
class RouterFadeInRunnable implements Runnable {
    final MainPageView owner;

    RouterFadeInRunnable(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Alpha 0 to 1 over 300 ms, so the router is fully shown 1300 ms after the inner ripple
        // starts.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        owner.startViewAnimation(owner.routerImage, animation);
    }
}
