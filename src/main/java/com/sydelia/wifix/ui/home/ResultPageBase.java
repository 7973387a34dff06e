package com.sydelia.wifix.ui.home;

import android.app.Activity;

/**
 * Base of MainPageView, ToolbarView and ConnectResultPage; holds the host activity that they use
 * to find views and post to the UI thread.
 */
public abstract class ResultPageBase {
    protected Activity activity;

    public ResultPageBase(Activity activity) {
        this.activity = activity;
    }
}
