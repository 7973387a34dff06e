/*
 * Listens to the first balloon's slide in AirBalloonLayout.show() and switches the layout's second
 * balloon between invisible and visible. Cancel and repeat events are ignored.
 */
package com.sydelia.wifix.ui.widget.airballoon;

import android.animation.Animator;
import android.view.View;

// Keeps the second balloon hidden until the first one has finished moving in
class BalloonAnimatorListener implements Animator.AnimatorListener {
    final AirBalloonLayout layout;

    BalloonAnimatorListener(AirBalloonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // This undoes the VISIBLE that show() set just before the set started.
        layout.secondBalloon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.secondBalloon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
