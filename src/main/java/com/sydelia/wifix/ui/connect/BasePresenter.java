/*
 * Holds the Activity that each subclass presenter works against.
 */
package com.sydelia.wifix.ui.connect;

import android.app.Activity;

public abstract class BasePresenter {
    protected Activity activity;

    public BasePresenter(Activity activity) {
        this.activity = activity;
    }
}
