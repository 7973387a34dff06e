/*
 * Decodes one drawable into a bitmap once, at construction, and on every draw paints it scaled by
 * scale and centred in the view's bounds. The view starts invisible, and AirBalloonLayout switches
 * its visibility.
 */
package com.sydelia.wifix.ui.widget.airballoon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;

import com.sydelia.wifix.util.AppLogger;

class BalloonView extends View {

    int bitmapResId;
    final AirBalloonLayout owner;
    float scale;
    Bitmap bitmap;
    Paint paint;
    Rect drawRect;

    public BalloonView(AirBalloonLayout layout, Context context, int bitmapResId, float scale) {
        super(context);
        this.owner = layout;

        this.bitmapResId = bitmapResId;
        this.scale = scale;

        setVisibility(INVISIBLE);
        Resources res = context.getResources();
        AppLogger.error("ondraw BitmapId ", ""+bitmapResId);

        // The decoded bitmap is kept and reused for every draw.
        bitmap = BitmapFactory.decodeResource(res, bitmapResId);

        // The minimum size is the scaled bitmap size. For example, a 100x80 bitmap at scale 1.5
        // gives 150x120.
        setMinimumWidth((int) (bitmap.getWidth() * scale));
        setMinimumHeight((int) (bitmap.getHeight() * scale));
        AppLogger.error("MinimumWidth ", ""+(int) (bitmap.getWidth() * scale));
        AppLogger.error("MinimumHeight ", ""+(int) (bitmap.getHeight() * scale));

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering so the scaled image is drawn smoothly.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        AppLogger.error("innerContent Width ", ""+bitmap.getWidth());
        AppLogger.error("innerContent Height ", ""+bitmap.getHeight());
        AppLogger.error(" Width ", ""+getWidth());
        AppLogger.error(" Height ", ""+getHeight());
        // Worked example: a 400x300 view with a 100x80 bitmap at scale 1.5 gives left (400-150)/2
        // = 125, top (300-120)/2 = 90, right 275 and bottom 210. If the scaled bitmap is larger
        // than the view, left and top go negative and the image spills past the view's edges.
        drawRect = new Rect((int) ((getWidth() - bitmap.getWidth() * scale) / 2.0f),
                (int) ((getHeight() - bitmap.getHeight() * scale) / 2.0f),
                (int) (getWidth() - (getWidth() - bitmap.getWidth() * scale) / 2.0f),
                (int) (getHeight() - (getHeight() - bitmap.getHeight() * scale) / 2.0f));

        AppLogger.error("rect", " " +drawRect.left + "  "+drawRect.top+ " "+drawRect.right+" "+drawRect.bottom);
        // A null source rect draws the whole bitmap stretched into drawRect.
        canvas.drawBitmap(bitmap, null, drawRect, paint);
    }
}
