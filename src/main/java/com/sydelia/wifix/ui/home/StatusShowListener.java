/*
 * Start listener for the status slide: as the slide begins, it puts the SSID held by
 * StatusRevealListener into the content text and makes the result text layout visible.
 */
package com.sydelia.wifix.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class StatusShowListener extends AnimatorListenerAdapter {
    final StatusRevealListener parent;

    StatusShowListener(StatusRevealListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        parent.activity.contentText.setText(parent.ssid);
        parent.activity.resultCheckTextLayout.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }
}
