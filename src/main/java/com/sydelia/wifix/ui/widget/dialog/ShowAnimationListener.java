package com.sydelia.wifix.ui.widget.dialog;

import android.view.animation.Animation;

/**
 * Marks the dialog as entering while its show Animation runs.
 */
class ShowAnimationListener implements Animation.AnimationListener {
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
}
