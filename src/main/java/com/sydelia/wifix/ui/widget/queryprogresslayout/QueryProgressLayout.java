/*
 * Hosts one QueryProgressView that fills this layout and is centered in it, and passes start and
 * stop straight through to it. All three constructors call init after the superclass constructor,
 * so the child view exists before any caller can reach start or stop.
 */
package com.sydelia.wifix.ui.widget.queryprogresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sydelia.wifix.util.AppLogger;

public class QueryProgressLayout extends RelativeLayout{

    /**
     * 布局属性
     */
    private RelativeLayout.LayoutParams layoutParams;
    /*****************内部view****************/
    private QueryProgressView progressView;

    /**
     * 构造函数
     *
     * @param context
     */
    public QueryProgressLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   xml属性
     */
    public QueryProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        xml属性
     * @param defStyleAttr 主题
     */
    public QueryProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化函数
     *
     * @param context 上下文
     * @param attrs   xml属性
     */
    private void init(Context context, AttributeSet attrs) {
        // Both dimensions are MATCH_PARENT, so the child's size, and therefore its ring geometry,
        // follow this layout's size.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        AppLogger.error("QueryLayout width", " " + getWidth());
        AppLogger.error("QueryLayout height", " " + getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The child is created with a null attribute set; its colors come from resources inside
        // its own init, not from XML.
        progressView = new QueryProgressView(getContext(), null);
        addView(progressView, layoutParams);
    }


    public void start(){
        AppLogger.error("QueryLayout"," start");
        progressView.start();
    }

    public void stop(){
        progressView.stop();
    }

}
