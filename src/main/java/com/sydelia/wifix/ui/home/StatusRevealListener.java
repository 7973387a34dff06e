/*
 * When the status reveal animation ends, this listener slides the result text layout into place
 * over 500 ms. StatusShowListener fills in the SSID as the slide starts. The ad is faded and
 * scaled in alongside the slide.
 */
package com.sydelia.wifix.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tencent.bugly.crashreport.CrashReport;

class StatusRevealListener extends AnimatorListenerAdapter {
    final ConnectResultPage activity;
    final String ssid;

    StatusRevealListener(ConnectResultPage activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        AnimatorSet set = new AnimatorSet();
        // The layout starts 30 pixels below its place and moves up to translationY 0.
        ObjectAnimator statusSlideUp = ObjectAnimator.ofFloat(activity.resultCheckTextLayout,
                "translationY",
                30, 0);
        set.play(statusSlideUp);
        set.setDuration(500);

        set.addListener(new StatusShowListener(this));
        set.start();

        // Ad failures are printed and sent to Bugly as caught exceptions, and the status slide,
        // already started, keeps running.
        try {
            activity.adLayout.setVisibility(View.VISIBLE);
            activity.adView.setAlpha(0);
            activity.adView.setScaleX(0);
            activity.adView.setScaleY(0);
            activity.adView.loadAd();
            activity.adView.animate().alpha(1).scaleX(1).scaleY(1).setDuration(1000).start();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        super.onAnimationEnd(animation);
    }
}
