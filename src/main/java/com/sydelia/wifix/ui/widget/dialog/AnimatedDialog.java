/*
 * Hooks BaseDialog's start and dismiss so they run animations. Each start plays the show
 * animations, and dismiss() plays the hide animations instead of closing at once. There are two
 * paths: a view Animation started on animTarget, and a ViewAnimator that a subclass's factory
 * methods supply and that runs on contentView. Closing goes through HideAnimationListener when a
 * hide Animation exists, and otherwise through dismissWithoutAnimation.
 */
package com.sydelia.wifix.ui.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * Base for dialogs with show and hide animations: showing plays the show animations, dismissing
 * the hide ones. While entering or exiting is set, touches and the back key are ignored.
 */
public abstract class AnimatedDialog extends BaseDialog {
    private ViewAnimator showAnimator;
    private ViewAnimator hideAnimator;
    protected boolean exiting;
    protected boolean entering;
    /**
     * This 350 ms value is applied to both the Animation and the ViewAnimator paths.
     */
    protected long duration = 350L;
    protected View contentView;
    protected Animation showAnimation;
    protected Animation hideAnimation;

    protected int offsetX;
    protected int offsetY;
    protected int widthValue;
    protected int heightValue;

    public AnimatedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so showing the dialog again replays the animation.
        animateShow();
    }

    @Override
    public void dismiss() {
        // dismiss() does not call the superclass, so whether the dialog actually closes depends on
        // animateHide.
        animateHide();
    }

    protected void animateShow() {
        if (showAnimation != null) {
            showAnimation.setDuration(duration);
            showAnimation.setAnimationListener(new ShowAnimationListener(this));
            animTarget.startAnimation(showAnimation);
        }

        if (contentView != null) {
            // The factory is called twice, once for the check and once for the value kept. A null
            // result leaves the previous showAnimator in place.
            if (createShowAnimator() != null) {
                showAnimator = createShowAnimator();
            }
            // The dialog's duration is passed to the animator after the animator was built.
            showAnimator.setDuration(duration).setListener(new ShowAnimationListener(this)).start(contentView);
        }
    }

    protected void animateHide() {
        if (hideAnimation != null) {
            hideAnimation.setDuration(duration);
            hideAnimation.setAnimationListener(new HideAnimationListener(this));
            animTarget.startAnimation(hideAnimation);
        } else {
            // With no hide Animation the dialog closes at once, yet the contentView animator below
            // is still started.
            dismissWithoutAnimation();
        }

        if (contentView != null) {
            if (createHideAnimator() != null) {
                hideAnimator = createHideAnimator();
            }
            // Unlike the show path, the hide path skips the animator when none has ever been
            // created.
            if (hideAnimator != null) {
                hideAnimator.setDuration(duration).start(contentView);
            }
        }
    }

    // Swallow touches while an animation is running
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (exiting || entering) {
            // Returning true consumes the event, so no child sees the touch.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onBackPressed() {
        if (exiting || entering) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    protected abstract ViewAnimator createShowAnimator();

    protected abstract ViewAnimator createHideAnimator();
}
