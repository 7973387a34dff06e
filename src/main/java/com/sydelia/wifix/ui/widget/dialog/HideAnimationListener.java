package com.sydelia.wifix.ui.widget.dialog;

import android.view.animation.Animation;

/**
 * Marks the dialog as exiting while its hide Animation runs, then dismisses it.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final AnimatedDialog dialog;

    HideAnimationListener(AnimatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.exiting = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // exiting is cleared before dismissing, so onDismissed and later calls see it false.
        dialog.exiting = false;
        dialog.dismissWithoutAnimation();
    }
}
