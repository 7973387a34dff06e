package com.sydelia.wifix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The check area of the result page's layout (checkView_result); the page only looks it up.
 */
public class ResultCheckView extends View {

    /**
     * Both constructors only call View's; the second lets a layout inflate it.
     */
    public ResultCheckView(Context context) {
        super(context);
    }

    public ResultCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
