package com.sydelia.wifix.ui.widget.dialog;

import android.content.Context;

/**
 * Animated dialog whose show and hide animators are set by the subclass in createView.
 */
public abstract class DialogContent extends AnimatedDialog {
    private ViewAnimator showAnimator;
    private ViewAnimator hideAnimator;

    public DialogContent(Context context) {
        super(context);
    }

    public void setShowAnimator(ViewAnimator animator) {
        showAnimator = animator;
    }

    public void setHideAnimator(ViewAnimator animator) {
        hideAnimator = animator;
    }

    /**
     * Returns null until setShowAnimator is called, so subclasses set animators in createView
     * before they are needed.
     */
    @Override
    protected ViewAnimator createShowAnimator() {
        return showAnimator;
    }

    @Override
    protected ViewAnimator createHideAnimator() {
        return hideAnimator;
    }
}
