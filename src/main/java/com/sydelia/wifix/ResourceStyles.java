package com.sydelia.wifix;

import com.sydelia.wifix.swift.R;

/**
 * Styleable attribute arrays that custom views pass to obtainStyledAttributes and then read by
 * position, so each array keeps the order of the indexes its view reads (declared in that order
 * in res/values/attrs.xml, which gives ascending ids).
 */
public final class ResourceStyles {

    /**
     * RippleLayout: 0 color, 1 stroke width, 2 radius, 3 duration, 4 ring count, 5 scale,
     * 6 type (0 fill, 1 stroke), 7 fade, 8 loop, 9 reverse.
     */
    public static final int[] CircleBackground = {
            R.attr.ripple_color,
            R.attr.ripple_strokeWidth,
            R.attr.ripple_radius,
            R.attr.ripple_duration,
            R.attr.ripple_ringCount,
            R.attr.ripple_scale,
            R.attr.ripple_type,
            R.attr.ripple_fade,
            R.attr.ripple_loop,
            R.attr.ripple_reverse
    };

    /**
     * AirBalloonLayout: 0 first image, 1 second image, 2 second duration, 3 first duration,
     * 4 scale, 5 start alpha, 6 end alpha.
     */
    public static final int[] AirBalloonLayout = {
            R.attr.balloon_firstImage,
            R.attr.balloon_secondImage,
            R.attr.balloon_secondDuration,
            R.attr.balloon_firstDuration,
            R.attr.balloon_scale,
            R.attr.balloon_startAlpha,
            R.attr.balloon_endAlpha
    };
}
