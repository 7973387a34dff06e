package com.sydelia.wifix.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;

/**
 * Marks the dialog as entering while its show Animation or show animator runs.
 */
class ShowAnimationListener extends AnimatorListenerAdapter implements Animation.AnimationListener {
    /**
     * Either kind of animation can drive the flag. The view Animation uses the three
     * AnimationListener methods, and an Animator uses the two adapter overrides below.
     */
    final AnimatedDialog dialog;

    ShowAnimationListener(AnimatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.entering = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.entering = false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        dialog.entering = true;
    }

    /**
     * An Animator that is cancelled also gets onAnimationEnd, so entering is cleared on cancel
     * too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.entering = false;
    }
}
