/*
 * Listener on the flag fade set that hides the page's connecting text as soon as the security and
 * signal views begin fading in.
 */
package com.sydelia.wifix.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FlagFadeStartListener extends AnimatorListenerAdapter {
    final RevealAnimListener parent;

    FlagFadeStartListener(RevealAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        parent.activity.hideConnectingText();
        super.onAnimationStart(animation);
    }
}
