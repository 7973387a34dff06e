/*
 * One ripple ring drawn with its RippleLayout's shared paint and stroke width; it stays hidden
 * until start shows it.
 */
package com.sydelia.wifix.ui.widget.rippleLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 动画执行view
 */
class RippleCircle extends View {
    final RippleLayout layout;

    public RippleCircle(RippleLayout layout, Context context) {
        super(context);
        this.layout = layout;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is inset by strokeWidth so a stroked edge stays inside the square bounds.
        int min = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(min, min, min - layout.strokeWidth, layout.paint);
    }
}
