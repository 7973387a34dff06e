package com.sydelia.wifix.ui.home;

import android.view.animation.Animation;

import com.sydelia.wifix.util.AppLogger;

/**
 * Listener of the wifi-off icon's animation set; it only logs the end of the panel animation.
 */
class WifiOffAnimationListener implements Animation.AnimationListener {
    final MainPageView owner;

    WifiOffAnimationListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Only logs; the later steps at 200 and 700 ms are posted by delay, not chained to this end.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        AppLogger.debug("wifi off animation end");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
