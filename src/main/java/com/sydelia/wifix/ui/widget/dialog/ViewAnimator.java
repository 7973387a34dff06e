package com.sydelia.wifix.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An AnimatorSet run on one view. Subclasses fill animatorSet in animate; duration defaults to
 * 500 ms.
 */
public abstract class ViewAnimator {
    protected long duration = 500L;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Animator.AnimatorListener listener;

    public ViewAnimator() {
    }

    public abstract void animate(View view);

    public ViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View view) {
        // A fresh set each run, so animate does not add to the animators of an earlier run.
        animatorSet = new AnimatorSet();
        animate(view);
        // Set after animate so the set's duration replaces the durations of the child animators
        // that animate added.
        animatorSet.setDuration(duration);
        if (listener != null) {
            // The listener goes on the fresh set of each run, so it is notified once per run and
            // does not pile up.
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
