/*
 * Animates up to three concentric stroked rings that grow outward in turn, repeating until
 * stopped. A loop on a single-thread executor sets the showCircle flags and progress fractions and
 * calls postInvalidate; onDraw, on the UI thread, reads them to get each ring's radius and alpha.
 * The center and radii are computed once, at the first draw. stop clears running and shuts the
 * executor down, and start creates a new executor if needed.
 */
package com.sydelia.wifix.ui.widget.queryprogresslayout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.AppLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QueryProgressView extends View implements Runnable{

    /**
     * 圆半径
     */
    private float radius1 = 0, radius2 = 0, radius3 = 0;
    /**
     * Half the shorter side minus one pixel; each ring's alpha falls as its radius nears this
     * value.
     */
    private float maxRadius = 0;

    /**
     * Context
     */
    Context context;
    /**
     * 执行
     */
    ExecutorService executor;
    /**
     * 画笔
     */
    Paint paint;

    /**
     * 圆圈颜色
     */
    int colorOuterOne, colorOuterTwo, colorOuterThree;

    /**
     * 圆相关 delay
     */
    private static int delay = 70;

    /**
     * 圆心位置
     */
    float centerX, centerY;

    /**
     * 运行状态标识
     */
    volatile boolean running = false;

    /**
     * 布局初始化
     */
    boolean needsLayout = true;
    /**
     * 显示内部圆
     */
    boolean showCircle1 = false;
    boolean showCircle2 = false;
    boolean showCircle3 = false;

    /**
     * 三层动画
     */
    float step1 = 0, step2 = 0, step3 = 0;
    float progress1 = 0, progress2 = 0, progress3 = 0;

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs xml属性
     */
    public QueryProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * 初始化
     * @param context 上下文
     */
    private void init(Context context){
        this.context = context;
        Resources resources = context.getResources();
        paint = new Paint();
        paint.setAntiAlias(true);
        colorOuterOne = resources.getColor(R.color.color_query_key_progress_view_outter_one_circle);
        colorOuterTwo = resources.getColor(R.color.color_query_key_progress_view_outter_two_circle);
        colorOuterThree = resources.getColor(R.color.color_query_key_progress_view_outter_three_circle);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 画圆
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width, height;
        // needsLayout is never set again, so later size changes keep the geometry from the first
        // draw.
        if (needsLayout) {
            width = getWidth();
            height = getHeight();

            AppLogger.debug("width:", "" + width);
            AppLogger.debug("height:", "" + height);

            centerX = width / 2.0f;
            centerY = height / 2.0f;
            // For a 400 by 600 view: center (200, 300), and the width is smaller, so maxRadius is
            // 199.
            maxRadius = width <= height ? centerX - 1 : centerY - 1;

            // With maxRadius 199 the base radii are 149.25, 99.5 and 49.75.
            radius3 = maxRadius / 8 * 6;
            radius2 = maxRadius / 8 * 4;
            radius1 = maxRadius / 8 * 2;

            needsLayout = false;
            // All three steps equal maxRadius/4, so progress 1 puts each ring at the next ring's
            // base and ring 3 at maxRadius.
            step1 = radius2 - radius1;
            step2 = radius3 - radius2;
            step3 = maxRadius - radius3;
        }

        if(running){
            if(showCircle1){
                paint.setColor(colorOuterOne);
                float r = radius1 + step1 * progress1;
                // At radius1 the alpha is 200 times 0.75, so 150.
                paint.setAlpha((int) (200 * (1 - r / maxRadius)));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                canvas.drawCircle(centerX, centerY, r, paint);
            }
            if(showCircle2){
                paint.setColor(colorOuterTwo);
                float r = radius2 + step2 * progress2;
                // Ring 2 fades from 127 at radius2 to 63 at radius3.
                paint.setAlpha((int) (255 * (1 - r / maxRadius)));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                canvas.drawCircle(centerX, centerY, r, paint);
            }
            if(showCircle3){
                paint.setColor(colorOuterThree);
                float r = radius3 + step3 * progress3;
                // Ring 3 adds 50: 113 at radius3, and 60 at its last progress of 5/6.
                paint.setAlpha(50 + (int) (255 * (1 - r / maxRadius)));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4);
                canvas.drawCircle(centerX, centerY, r, paint);
            }

        }
    }

    /**
     * Each call submits another run; a single-thread executor queues it behind any run already
     * executing.
     */
    public void start(){
        AppLogger.error("QueryView"," " + getWidth());
        AppLogger.error("QueryView", " "+ getHeight());
        running = true;
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
       executor.execute(this);
    }

    /**
     * running is checked only at the top of a pass and shutdown does not interrupt, so the current
     * pass finishes first.
     */
    public void stop(){
        running = false;
        executor.shutdown();
    }

    /**
     * 线程
     */
    @Override
    public void run() {
        while (running){
            try{
                Thread.sleep(delay);

                showCircle1 = true;
                //each step sleeps 2ms less than the previous one
                int speed1 = 34;
                // Sleeps run 33, 31, down to 3 ms while progress1 climbs from 0 to 1 in steps of
                // 1/15.
                for (int i = 0; i < 16; i++) {
                    speed1--;
                    progress1 = i / 15.0f;
                    postInvalidate();
                    Thread.sleep(speed1);
                    speed1--;
                }

                Thread.sleep(delay);

                showCircle2 = true;
                //each step sleeps 2ms less than the previous one
                int speed2 = 37;
                // Sleeps run 36 down to 14 ms; progress2 ends at 11/12, short of ring 3's base.
                for (int i = 0; i < 12; i++) {
                    speed2--;
                    progress2 = i / 12.0f;
                    postInvalidate();
                    Thread.sleep(speed2);
                    speed2--;
                }

                Thread.sleep(delay);
                showCircle3 = true;
                //each step sleeps 2ms less than the previous one
                int speed3 = 20;
                // Sleeps run 19 down to 9 ms; progress3 ends at 5/6.
                for (int i = 0; i < 6; i++) {
                    speed3--;
                    progress3 = i / 6.0f;
                    postInvalidate();
                    Thread.sleep(speed3);
                    speed3--;
                }

                // After a 500 ms hold the flags clear, and one more redraw erases the rings before
                // the next pass.
                Thread.sleep(500);
                showCircle1 = false;
                showCircle2 = false;
                showCircle3 = false;
                postInvalidate();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
