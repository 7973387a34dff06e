/*
 * Wraps Umeng's MobclickAgent in a lazily created singleton. init stores the application as the
 * context for event calls, turns encryption on and turns uncaught-exception capture off. logEvent
 * and logEventWithMap pass that stored context, so they need init to have run.
 */
package com.sydelia.wifix.analytics;

import android.app.Activity;
import android.content.Context;

import com.sydelia.wifix.WifixApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UmengAnalytics {
    private Context context;
    private static UmengAnalytics instance;

    private UmengAnalytics() {

    }

    public static UmengAnalytics getInstance() {
        if (instance == null) {
            synchronized (UmengAnalytics.class) {
                if (instance == null) {
                    instance = new UmengAnalytics();
                }
            }
        }
        return instance;
    }

    public void init(WifixApplication application) {
        this.context = application;
        MobclickAgent.enableEncrypt(true);
        // Umeng does not capture crashes; WifixApplication starts Bugly's CrashReport for that.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * Lifecycle calls pass the activity itself rather than the stored context.
     */
    public void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public void logEvent(String event) {
        MobclickAgent.onEvent(context, event);
    }

    public void logEventWithMap(String eventId, Map<String,String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
