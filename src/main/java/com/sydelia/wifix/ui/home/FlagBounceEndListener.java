/*
 * Second stage of the result page's flag animation: when the bounce ends, it makes the three
 * security views and three signal views visible and starts the fade set that RevealAnimListener
 * passed in.
 */
package com.sydelia.wifix.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

class FlagBounceEndListener extends AnimatorListenerAdapter {

    final RevealAnimListener parent;
    final AnimatorSet animatorSet;

    FlagBounceEndListener(RevealAnimListener parent, AnimatorSet animatorSet) {
        this.parent = parent;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.activity.securityLevelIcon.setVisibility(View.VISIBLE);
        parent.activity.securityLevelText.setVisibility(View.VISIBLE);
        parent.activity.securityLevelLabel.setVisibility(View.VISIBLE);

        parent.activity.signalLevelIcon.setVisibility(View.VISIBLE);
        parent.activity.signalLevelText.setVisibility(View.VISIBLE);
        parent.activity.signalLevelLabel.setVisibility(View.VISIBLE);

        // The fade set is started only here, so the fades always follow the end of the bounce.
        animatorSet.start();
        super.onAnimationEnd(animation);
    }
}
