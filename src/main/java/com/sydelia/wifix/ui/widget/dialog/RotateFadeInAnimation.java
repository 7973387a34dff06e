/*
 * Fade-in entry animation for InviteDialog that matches the rating dialog's. It rotates the view
 * about X through 90°, -10°, 10° and 0° while stepping alpha from 0.25 to 1, with a 1000 ms
 * duration set in the constructor.
 */
package com.sydelia.wifix.ui.widget.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

class RotateFadeInAnimation extends ViewAnimator {
    final InviteDialog dialog;

    public RotateFadeInAnimation(InviteDialog dialog) {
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
