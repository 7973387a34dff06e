/*
 * Entry animation for RatingDialog that flips the view in around its X axis. The rotation starts
 * edge-on at 90°, overshoots to -10° and 10°, and settles at 0, while alpha rises in steps from
 * 0.25 to 1, all in one set with a 1000 ms duration.
 */
package com.sydelia.wifix.ui.widget.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

class RateDialogEntryAnimation extends ViewAnimator {
    final RatingDialog dialog;

    public RateDialogEntryAnimation(RatingDialog dialog) {
        super();
        this.dialog = dialog;
        duration = 1000L;
    }

    @Override
    public void animate(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", new float[]{90, -10, 10, 0}),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{.25f, .5f, .75f, 1}));
    }
}
