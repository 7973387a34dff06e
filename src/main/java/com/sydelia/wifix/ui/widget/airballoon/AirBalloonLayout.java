/*
 * Stacks two BalloonView children in a RelativeLayout and animates them in. The images, scale,
 * alphas and durations come from XML attributes, and construction throws if those attributes are
 * missing outside edit mode. show() slides and fades the first balloon, then slides and fades the
 * second. BalloonAnimatorListener hides the second balloon while the first one moves, which is why
 * that field is package-visible. show() and hide() need the balloons that readAttributes creates,
 * and the one-argument constructor never calls it.
 */
package com.sydelia.wifix.ui.widget.airballoon;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.AppLogger;

public class AirBalloonLayout extends RelativeLayout {
    private float endAlpha;
    private float startAlpha;
    /**
     * Multiplies both the balloon bitmap size and the distance each balloon slides up in show().
     */
    private float scale;
    private int firstDuration;
    private int secondDuration;
    private int secondImageRes;
    BalloonView secondBalloon;
    private int firstImageRes;
    private BalloonView firstBalloon;
    private RelativeLayout.LayoutParams balloonParams;

    public AirBalloonLayout(Context context) {
        super(context);
    }

    public AirBalloonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AirBalloonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // In the layout editor no attributes are read and no balloons are built, so no bitmaps are
        // decoded there.
        if (!isInEditMode()) {
            if (attrs != null) {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AirBalloonLayout);
                // Durations default to 300 ms, and scale and both alphas default to 1.
                firstImageRes = typedArray.getResourceId(R.styleable.AirBalloonLayout_balloon_firstImage, -1);
                secondImageRes = typedArray.getResourceId(R.styleable.AirBalloonLayout_balloon_secondImage, -1);
                secondDuration = typedArray.getInt(R.styleable.AirBalloonLayout_balloon_secondDuration, 300);
                firstDuration = typedArray.getInt(R.styleable.AirBalloonLayout_balloon_firstDuration, 300);
                scale = typedArray.getFloat(R.styleable.AirBalloonLayout_balloon_scale, 1);
                startAlpha = typedArray.getFloat(R.styleable.AirBalloonLayout_balloon_startAlpha, 1);
                endAlpha = typedArray.getFloat(R.styleable.AirBalloonLayout_balloon_endAlpha, 1);
                typedArray.recycle();
            } else {
                throw new IllegalArgumentException("Attributes should be provided to this view,");
            }

            // Both balloons share one scale. The second is added after the first, so it draws
            // above it.
            firstBalloon = new BalloonView(AirBalloonLayout.this, context, firstImageRes, scale);
            secondBalloon = new BalloonView(AirBalloonLayout.this, context, secondImageRes, scale);
            // One params object serves both children, so each balloon fills the layout and is
            // centred in it.
            balloonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            balloonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            addView(firstBalloon, balloonParams);
            addView(secondBalloon, balloonParams);
        }
    }

    /**
     * Worked example with scale 2 and the default 300 ms durations: the first balloon rises from
     * 40 px below rest while fading from startAlpha to endAlpha. After 300 ms the second balloon
     * rises from 20 px below for another 300 ms, so the whole show takes 600 ms.
     */
    public void show() {
        firstBalloon.setVisibility(VISIBLE);
        // The second balloon is made visible here, but the listener on the first slide hides it
        // again as soon as that slide starts.
        secondBalloon.setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator translationFirst = ObjectAnimator.ofFloat(firstBalloon, "translationY", 20 * scale, 0);
        translationFirst.setDuration(firstDuration);
        BalloonAnimatorListener listener = new BalloonAnimatorListener(this);
        // Only the first balloon's slide carries the listener, so the second balloon reappears
        // exactly when that slide ends.
        translationFirst.addListener(listener);
        ObjectAnimator alphaFirst = ObjectAnimator.ofFloat(firstBalloon, "Alpha", startAlpha, endAlpha);
        alphaFirst.setDuration(firstDuration);

        AppLogger.error("inner width", "" + secondBalloon.getWidth());
        AppLogger.error("inner height", "" + secondBalloon.getHeight());
        ObjectAnimator translationSecond = ObjectAnimator.ofFloat(secondBalloon, "translationY", 10 * scale, 0);
        translationSecond.setDuration(secondDuration);
        ObjectAnimator alphaSecond = ObjectAnimator.ofFloat(secondBalloon, "Alpha", startAlpha, endAlpha);
        alphaSecond.setDuration(secondDuration);
        // before() makes the second slide wait for the first slide to finish. The next line ties
        // the second fade to that same delayed start.
        set.play(translationFirst).with(alphaFirst).before(translationSecond);
        set.play(alphaSecond).with(translationSecond);
        set.start();
    }

    public void hide() {
        // Both balloons are hidden at once, with no animation.
        firstBalloon.setVisibility(INVISIBLE);
        secondBalloon.setVisibility(INVISIBLE);
    }
}
