package com.sydelia.wifix.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

/**
 * Dialog whose content plays the show animator when it opens and the hide animator before it
 * closes; without a hide animator it closes at once.
 */
public abstract class DialogContent extends BaseDialog {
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

    @Override
    protected void onStart() {
        super.onStart();
        if (showAnimator != null) {
            showAnimator.start(animTarget);
        }
    }

    @Override
    public void dismiss() {
        if (hideAnimator != null) {
            hideAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissWithoutAnimation();
                }
            }).start(animTarget);
        } else {
            dismissWithoutAnimation();
        }
    }
}
