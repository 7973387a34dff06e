/*
 * Wraps the Facebook SDK's AppEventsLogger in a lazily created singleton. init initialises the
 * SDK, activates app-event logging and creates the logger; flush and every logging method use that
 * logger, so init must come first. logEventWithParam is the only method that branches: a non-null
 * value goes into a one-entry Bundle, otherwise the bare event is logged.
 */
package com.sydelia.wifix.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sydelia.wifix.WifixApplication;

public class FacebookAnalytics {
    private AppEventsLogger logger;
    private static FacebookAnalytics instance;

    private FacebookAnalytics() {

    }

    public static FacebookAnalytics getInstance() {
        if (instance == null) {
            synchronized (FacebookAnalytics.class) {
                if (instance == null) {
                    instance = new FacebookAnalytics();
                }
            }
        }
        return instance;
    }

    public void init(WifixApplication application) {
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        AppEventsLogger.activateApp(application);

        logger = AppEventsLogger.newLogger(application.getApplicationContext());
    }

    public void activateApp(Activity activity) {
        AppEventsLogger.activateApp(activity);
    }

    /**
     * The activity argument is not used; the shared logger is flushed.
     */
    public void flush(Activity activity) {
        logger.flush();
    }



    public void logEvent(String event) {
        logger.logEvent(event);
    }

    /**
     * Example: ("LJ_FIRSTQUERY_FAILED", "REASON", "timeout") logs the event with the bundle
     * {REASON=timeout}; with a null value only the event name is sent.
     */
    public void logEventWithParam(String event, String param, String value) {
        if (value != null)  {
            Bundle bundle = new Bundle();
            bundle.putString(param, value);
            logEventWithBundle(event, bundle);
        } else {
            logEvent(event);
        }
    }

    public void logEventWithValue(String event, double value) {
        logger.logEvent(event, value);
    }

    public void logEventWithBundle(String event, Bundle bundle) {
        logger.logEvent(event, bundle);
    }
}
