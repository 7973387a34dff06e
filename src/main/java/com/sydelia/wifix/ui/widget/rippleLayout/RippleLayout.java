/*
 * Builds a ripple of expanding rings from XML attributes. init reads the settings, adds ringCount
 * RippleCircle children of equal size centered in the layout, and gives each of them scale
 * animators and, with fade on, an alpha animator, staggered by duration/ringCount. One AnimatorSet
 * plays them all together. start shows the circles and starts the set once, then notifies the
 * listener. setListener must be called before start, since start calls the listener
 * unconditionally.
 */
package com.sydelia.wifix.ui.widget.rippleLayout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.AppLogger;

import java.util.ArrayList;

public class RippleLayout extends RelativeLayout {
    private int color;
    /**
     * Read by RippleCircle when drawing; forced to 0 for the fill style.
     */
    float strokeWidth;
    private float radius;

    private int duration;
    private int ringCount;
    private float scale;
    /**
     * 0 means filled circles; any other value means stroked rings.
     */
    private int style;

    private boolean fadeEnabled;
    private boolean loopEnabled;
    private boolean reverseEnabled;

    /**
     * Start offset between successive rings, in ms.
     */
    private int ringDelay;

    Paint paint;
    private ArrayList circles;
    private RelativeLayout.LayoutParams layoutParams;
    private AnimatorSet animatorSet;
    private TimeInterpolator interpolator;
    private ArrayList animators;
    /**
     * Set by start and never cleared, so the animation set is started at most once.
     */
    private boolean started = false;
    private RippleListener listener;

    /**
     * Creates only the list; paint, animators and children come from init, which only the
     * attribute constructors call.
     */
    public RippleLayout(Context context) {
        super(context);
        this.circles = new ArrayList();
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.circles = new ArrayList();
        init(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.circles = new ArrayList();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview nothing is set up.
        if (!isInEditMode()) {
            if (attrs == null) {
                throw new IllegalArgumentException("Attributes should be provided to this view,");
            }
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBackground);
            color = typedArray.getColor(R.styleable.CircleBackground_ripple_color, getResources().getColor(R.color.circleColor));
            strokeWidth = typedArray.getDimension(R.styleable.CircleBackground_ripple_strokeWidth, getResources().getDimension(R.dimen.circleStrokeWidth));
            radius = typedArray.getDimension(R.styleable.CircleBackground_ripple_radius, getResources().getDimension(R.dimen.circleRadius));
            duration = typedArray.getInt(R.styleable.CircleBackground_ripple_duration, 3000);
            ringCount = typedArray.getInt(R.styleable.CircleBackground_ripple_ringCount, 6);
            scale = typedArray.getFloat(R.styleable.CircleBackground_ripple_scale, 6.0f);
            style = typedArray.getInt(R.styleable.CircleBackground_ripple_type, 0);
            fadeEnabled = typedArray.getBoolean(R.styleable.CircleBackground_ripple_fade, true);
            loopEnabled = typedArray.getBoolean(R.styleable.CircleBackground_ripple_loop, true);
            reverseEnabled = typedArray.getBoolean(R.styleable.CircleBackground_ripple_reverse, true);
            typedArray.recycle();

            // The defaults give 3000 / 6 = 500 ms; a ringCount of 0 throws ArithmeticException
            // here.
            ringDelay = duration / ringCount;
            paint = new Paint();
            paint.setAntiAlias(true);

            // With fill, a strokeWidth of 0 makes each circle fill its child view.
            if (style == 0) {
                strokeWidth = 0;
                paint.setStyle(Paint.Style.FILL);
            } else
                paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);

            // The square child is 2*(radius+strokeWidth), truncated to int: radius 50 and stroke 4
            // give 108 px, and RippleCircle then draws radius 54 - 4 = 50.
            layoutParams = new LayoutParams((int) (2 * (radius + strokeWidth)), (int) (2 * (radius + strokeWidth)));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            /**
             * 动画初始化
             */
            animatorSet = new AnimatorSet();
            interpolator = new AccelerateDecelerateInterpolator();
            animatorSet.setInterpolator(interpolator);
            animators = new ArrayList();
            /**
             * 动画设置
             */
            for (int i = 0; i < ringCount; i++) {
                final RippleCircle circle = new RippleCircle(this, getContext());
                AppLogger.info("XM", paint.getColor() + "");
                AppLogger.info("XM", paint.getStyle() + "");

                // All circles share the same centered layoutParams, so they stack on one another.
                addView(circle, layoutParams);
                circles.add(circle);

                // Scaling is about the view's pivot, its center by default, from 1 up to scale (6
                // by default).
                final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(circle, "ScaleX", 1.0f, scale);
                if (loopEnabled)
                    scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                // REVERSE makes every other repeat run back from the end values.
                if (reverseEnabled)
                    scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                // Ring i starts after i times ringDelay, from 0 to 2500 ms with the defaults; the
                // start delay applies only before the first run, not between repeats.
                scaleXAnimator.setStartDelay(ringDelay * i);
                scaleXAnimator.setDuration(duration);
                animators.add(scaleXAnimator);

                final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(circle, "ScaleY", 1.0f, scale);
                if (loopEnabled)
                    scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                if (reverseEnabled)
                    scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                scaleYAnimator.setStartDelay(ringDelay * i);
                scaleYAnimator.setDuration(duration);
                animators.add(scaleYAnimator);

                if (fadeEnabled) {
                    // Alpha goes from opaque to transparent over the same duration, so a ring
                    // fades as it grows.
                    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(circle, "Alpha", 1.0f, 0f);
                    if (loopEnabled)
                        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    if (reverseEnabled)
                        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    alphaAnimator.setStartDelay(ringDelay * i);
                    alphaAnimator.setDuration(duration);
                    animators.add(alphaAnimator);
                }
            }
            // Every animator starts together and waits out its own start delay.
            animatorSet.playTogether(animators);
        }
    }

    /**
     * 执行开关
     */
    public void start() {
        // Later calls skip the restart but still reach the listener.
        if (!isStarted()) {
            for (RippleCircle rippleCircle : (ArrayList<RippleCircle>) circles) {
                rippleCircle.setVisibility(VISIBLE);
            }
            animatorSet.start();
            started = true;
        }
        listener.onRippleStarted();
    }

    /**
     * 监听设置
     *
     * @param listener
     */
    public void setListener(RippleListener listener) {
        this.listener = listener;
    }

    /**
     * 运行状态获取
     *
     * @return
     */
    public boolean isStarted() {
        return started;
    }

}
