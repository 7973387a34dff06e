package com.sydelia.wifix.ui.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Posted 700 ms into the wifi-off animation: shows the icon, tip and enable button again and
 * slides each in with its own animation set.
 */
class WifiOffAnimationRunnable implements Runnable {
    final MainPageView owner;
    final Animation iconAnimation;
    final Animation tipsAnimation;
    final Animation buttonAnimation;

    WifiOffAnimationRunnable(MainPageView owner, Animation iconAnimation, Animation tipsAnimation,
                             Animation buttonAnimation) {
        this.owner = owner;
        this.iconAnimation = iconAnimation;
        this.tipsAnimation = tipsAnimation;
        this.buttonAnimation = buttonAnimation;
    }

    @Override
    public void run() {
        // The views are made visible before their animations start, so each slide-in is seen from
        // its first frame.
        owner.wifiOffIcon.setVisibility(View.VISIBLE);
        owner.wifiDisabledTips.setVisibility(View.VISIBLE);
        owner.enableWifiButton.setVisibility(View.VISIBLE);
        // Icon, tip and button start in this order within one run, so the three slide in together.
        owner.startViewAnimation(owner.wifiOffIcon, iconAnimation);
        owner.startViewAnimation(owner.wifiDisabledTips, tipsAnimation);
        owner.startViewAnimation(owner.enableWifiButton, buttonAnimation);
    }
}
