/*
 * Starts the result page's flag animation chain. A bounce set's end listener starts a fade set,
 * and the fade set hides the connecting text when it starts. Meanwhile the ad view scales and
 * fades in on its own timeline, started at the same moment as the bounce.
 */
package com.sydelia.wifix.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * Runs when the reveal animation ends: bounces both flag panels into place, then fades in their
 * icons and texts; the ad is shown alongside the bounce.
 */
class RevealAnimListener extends AnimatorListenerAdapter {
    final ConnectResultPage activity;
    final WifiHotspots hotspot;

    RevealAnimListener(ConnectResultPage activity, WifiHotspots hotspot) {
        this.activity = activity;
        this.hotspot = hotspot;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag layout is made visible before the bounce starts so its panels can be seen
        // moving.
        activity.safetyFlagLayout.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each panel starts 50 pixels above its place and bounces down to translationY 0.
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(activity.securityBackLayout, "translationY", -50, 0);
        moveUp.setInterpolator(new BounceInterpolator());

        ObjectAnimator signalMoveUp = ObjectAnimator.ofFloat(activity.signalBackLayout, "translationY", -50, 0);
        signalMoveUp.setInterpolator(new BounceInterpolator());

        // Both panels move in one set, so they start and land together.
        animatorSet.play(moveUp).with(signalMoveUp);
        // The bounce lasts 1000 ms; the fade set below is only started when it ends, by
        // FlagBounceEndListener.
        animatorSet.setDuration(1000);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator levelIconShow = ObjectAnimator.ofFloat(activity.securityLevelIcon, "alpha", 0, 1);
        ObjectAnimator levelTextShow = ObjectAnimator.ofFloat(activity.securityLevelText, "alpha", 0, 1);
        ObjectAnimator safetyTextShow = ObjectAnimator.ofFloat(activity.securityLevelLabel, "alpha", 0, 1);

        ObjectAnimator signalIconShow = ObjectAnimator.ofFloat(activity.signalLevelIcon, "alpha", 0, 1);
        ObjectAnimator signalLevelTextShow = ObjectAnimator.ofFloat(activity.signalLevelText, "alpha", 0, 1);
        ObjectAnimator signalDetailTextShow = ObjectAnimator.ofFloat(activity.signalLevelLabel, "alpha", 0, 1);

        //safety-flag and signal-flag
        set.play(levelIconShow).with(levelTextShow);
        set.play(safetyTextShow).with(signalIconShow);
        set.play(signalLevelTextShow).with(signalDetailTextShow);

        // This call ties the lead animator of each of the three pairs together, so all six fades
        // start at once and share the 500 ms duration set below.
        set.play(levelIconShow).with(safetyTextShow).with(signalLevelTextShow);

        set.setDuration(500);

        // Both listeners are attached before the bounce starts, so the end listener is in place
        // when the bounce finishes.
        set.addListener(new FlagFadeStartListener(this));
        animatorSet.addListener(new FlagBounceEndListener(this, set));
        animatorSet.start();

        // Ad setup is guarded: an exception while loading or animating the ad is only printed, and
        // the flag animations, which are already running, continue.
        try {
            activity.adLayout.setVisibility(View.VISIBLE);
            // The ad view starts transparent at zero scale and grows to full size and opacity over
            // 1000 ms, the same length as the bounce.
            activity.adView.setAlpha(0);
            activity.adView.setScaleX(0);
            activity.adView.setScaleY(0);
            activity.adView.loadAd();
            activity.adView.animate().alpha(1).scaleX(1).scaleY(1).setDuration(1000).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onAnimationEnd(animation);
    }
}
