/*
 * Fans each app event out to up to three analytics back ends: Google Analytics, the Facebook
 * app-events logger and Umeng. A lazily created singleton caches the three back-end singletons,
 * which init fills in. Every other method uses them without a null check, so init must run first,
 * as WifixApplication.onCreate does. Each log method maps one app event to a Google
 * category/action/label/value hit and a Facebook event name, often with a Bundle of parameters.
 * Only logCustomEvent and logUserShare also reach Umeng, and onResume and onPause forward to
 * Facebook and Umeng only.
 */
package com.sydelia.wifix.analytics;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.sydelia.wifix.WifixApplication;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.WifiUtil;

import java.util.HashMap;

public class AnalyticsManager {
    private static AnalyticsManager instance;

    /**
     * These three references stay null until init assigns them, so calling any log or lifecycle
     * method earlier throws a NullPointerException.
     */
    private GoogleTracker googleTracker;

    private FacebookAnalytics facebookAnalytics;

    private UmengAnalytics umengAnalytics;

    private AnalyticsManager() {

    }
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each back end is initialised before its singleton is cached, so the cached references point
     * at ready objects. Google gets the application context; Facebook and Umeng get the
     * WifixApplication itself.
     */
    public void init(WifixApplication application) {
        GoogleTracker.getInstance().init(application.getApplicationContext());
        googleTracker = GoogleTracker.getInstance();

        FacebookAnalytics.getInstance().init(application);
        facebookAnalytics = FacebookAnalytics.getInstance();

        UmengAnalytics.getInstance().init(application);
        umengAnalytics = UmengAnalytics.getInstance();
    }

    /**
     * Google takes no part in lifecycle calls; its tracker turns on automatic activity tracking in
     * its own init.
     */
    public void onResume(Activity activity) {
        facebookAnalytics.activateApp(activity);
        umengAnalytics.onResume(activity);
    }

    /**
     * Flushes the Facebook logger's pending events and reports the pause to Umeng.
     */
    public void onPause(Activity activity) {
        facebookAnalytics.flush(activity);
        umengAnalytics.onPause(activity);
    }
    public void logAppStart() {
        googleTracker.sendEvent("LJ_APPLICATION_EXECUTION", "LJ_APP_START");
        facebookAnalytics.logEvent("LJ_APP_START");
    }

    public void logOtherBehavior(String action) {
        googleTracker.sendEvent("LJ_USER_OTHER_BEHAVIOR", action);
        facebookAnalytics.logEvent(action);
    }

    public void logNavigationBehavior(String fragmentName) {
        googleTracker.sendEvent("LJ_USER_NAVIGATION_BEHAVIOR", fragmentName);
        facebookAnalytics.logEvent(fragmentName);
    }

    /**
     * One of two methods, with logUserShare, that reach all three back ends; Google files it under
     * the connect-behaviour category.
     */
    public void logCustomEvent(String action) {
        googleTracker.logConnectEvent(action);
        facebookAnalytics.logEvent(action);

        umengAnalytics.logEvent(action);
    }

    /**
     * A null value is accepted: Google then sends the action without a label and Facebook logs the
     * bare event, because both callees test for null.
     */
    public void logUserSwitch(String action, String value) {
        googleTracker.logSwitchBehavior(action, value);
        facebookAnalytics.logEventWithParam(action, "USER_SWITCH", value);
    }

    /**
     * The Umeng map is built even when value is null; HashMap accepts that, so Umeng then gets a
     * USER_SHARE entry holding null.
     */
    public void logUserShare(String action, String value) {
        googleTracker.logShareBehavior(action, value);
        facebookAnalytics.logEventWithParam(action, "USER_SHARE", value);

        HashMap<String, String> map = new HashMap<>();
        map.put("USER_SHARE", value);
        umengAnalytics.logEventWithMap(action, map);
    }

    public void logUserOther(String action, String value) {
        googleTracker.logOtherBehavior(action, value);
        facebookAnalytics.logEventWithParam(action, "USER_OTHER", value);
    }

    /**
     * The int is widened to double by FacebookAnalytics.logEventWithValue, so 5 is logged as 5.0.
     */
    public void logOtherBehaviorValue(String action, int value) {
        googleTracker.sendEventWithValue("LJ_USER_OTHER_BEHAVIOR", action, value);
        facebookAnalytics.logEventWithValue(action, value);
    }


    /**
     * Sent only to Google, as a timing hit whose variable and label are the same string; value
     * passes through with no unit conversion.
     */
    public void logFirstQueryTime(long value) {
        googleTracker.logAppExecutionTiming("LJ_FIRSTQUERY_TIME", "LJ_FIRSTQUERY_TIME", value);
    }

    public void logRefreshQueryTime(long value) {
        googleTracker.logAppExecutionTiming("LJ_REFRESHQUERY_TIME", "LJ_REFRESHQUERY_TIME", value);
    }

    /**
     * For example, 12 becomes a Google hit with label LJ_FIRSTQUERY_SUCCESS and value 12, and a
     * Facebook event of that name with value 12.0.
     */
    public void logFirstQuerySuccess(int value) {
        googleTracker.sendEventWithLabelValue("LJ_APPLICATION_EXECUTION", "LJ_FIRSTQUERY_SUCCESS", "LJ_FIRSTQUERY_SUCCESS", value);
        facebookAnalytics.logEventWithValue("LJ_FIRSTQUERY_SUCCESS", value);
    }

    public void logRefreshQuerySuccess(int value) {
        googleTracker.sendEventWithLabelValue("LJ_APPLICATION_EXECUTION", "LJ_REFRESHQUERY_SUCCESS", "LJ_REFRESHQUERY_SUCCESS", value);
        facebookAnalytics.logEventWithValue("LJ_REFRESHQUERY_SUCCESS", value);
    }

    /**
     * A null reason makes the Facebook side log the bare event name without a REASON parameter.
     */
    public void logFirstQueryFailed(String reason) {
        googleTracker.sendEventWithLabel("LJ_APPLICATION_EXECUTION", "LJ_FIRSTQUERY_FAILED", reason);
        facebookAnalytics.logEventWithParam("LJ_FIRSTQUERY_FAILED", "REASON", reason);
    }

    public void logRefreshQueryFailed(String reason) {
        googleTracker.sendEventWithLabel("LJ_APPLICATION_EXECUTION", "LJ_REFRESHQUERY_FAILED", reason);
        facebookAnalytics.logEventWithParam("LJ_REFRESHQUERY_FAILED", "REASON", reason);
    }

    /**
     * This and the following hotspot and connect methods share one shape: Google gets type (or
     * reason) as label and value as the event value, while Facebook gets a Bundle with TYPE (or
     * REASON) and SIGNAL_LEVEL. putFloat widens the int, so a level of 3 arrives as 3.0.
     */
    public void logClickHotspot(String type, int value) {
        googleTracker.sendEventWithLabelValue("LJ_USER_OTHER_BEHAVIOR", "LJ_CLICK_HOTSPOT", type, value);

            Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putFloat("SIGNAL_LEVEL", value);
        facebookAnalytics.logEventWithBundle("LJ_CLICK_HOTSPOT", bundle);
    }

    public void logLongPressHotspotConnect(String type, int value) {
        googleTracker.sendEventWithLabelValue("LJ_USER_OTHER_BEHAVIOR", "LJ_LONGPRESS_HOTSPOT_CONNECT", type, value);

        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putFloat("SIGNAL_LEVEL", value);
        facebookAnalytics.logEventWithBundle("LJ_LONGPRESS_HOTSPOT_CONNECT", bundle);
    }

    public void logStartConnectWithoutInput(String type, int value) {
        googleTracker.sendEventWithLabelValue("LJ_USER_CONNECT_BEHAVIOR", "LJ_START_CONNECT_WITHOUTINPUT", type, value);

        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putFloat("SIGNAL_LEVEL", value);
        facebookAnalytics.logEventWithBundle("LJ_START_CONNECT_WITHOUTINPUT", bundle);
    }

    public void logStartConnectInput() {
        googleTracker.sendEvent("LJ_USER_CONNECT_BEHAVIOR", "LJ_START_CONNECT_INPUT");
        facebookAnalytics.logEvent("LJ_START_CONNECT_INPUT");
    }

    public void logConnectWithoutInputSuccess(String type, int value) {
        googleTracker.sendEventWithLabelValue("LJ_USER_CONNECT_BEHAVIOR", "LJ_CONNECT_WITHOUTINPUT_SUCCESS", type, value);

        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putFloat("SIGNAL_LEVEL", value);
        facebookAnalytics.logEventWithBundle("LJ_CONNECT_WITHOUTINPUT_SUCCESS", bundle);
    }

    public void logConnectInputSuccess(String type, int value) {
        googleTracker.sendEventWithLabelValue("LJ_USER_CONNECT_BEHAVIOR", "LJ_CONNECT_INPUT_SUCCESS", type, value);

        Bundle bundle = new Bundle();
        bundle.putString("TYPE", type);
        bundle.putFloat("SIGNAL_LEVEL", value);
        facebookAnalytics.logEventWithBundle("LJ_CONNECT_INPUT_SUCCESS", bundle);
    }

    public void logConnectWithoutInputFailed(String reason, int value) {
        googleTracker.sendEventWithLabelValue("LJ_USER_CONNECT_BEHAVIOR", "LJ_CONNECT_WITHOUTINPUT_FAILED", reason, value);

        Bundle bundle = new Bundle();
        bundle.putString("REASON", reason);
        bundle.putFloat("SIGNAL_LEVEL", value);
        facebookAnalytics.logEventWithBundle("LJ_CONNECT_WITHOUTINPUT_FAILED", bundle);
    }

    public void logConnectInputFailed(String reason, int value) {
        googleTracker.sendEventWithLabelValue("LJ_USER_CONNECT_BEHAVIOR", "LJ_CONNECT_INPUT_FAILED", reason, value);

        Bundle bundle = new Bundle();
        bundle.putString("REASON", reason);
        bundle.putFloat("SIGNAL_LEVEL", value);
        facebookAnalytics.logEventWithBundle("LJ_CONNECT_INPUT_FAILED", bundle);
    }

    public void logShareSuccess() {
        googleTracker.sendEvent("LJ_USER_SHARE_BEHAVIOR", "LJ_SHARE_SUCCESS");
        facebookAnalytics.logEvent("LJ_SHARE_SUCCESS");
    }

    /**
     * count goes to Google as an event value and to Facebook as the integer SCAN_RESULT_NUM,
     * without the float widening used for signal levels.
     */
    public void logScanResult(int count) {
        googleTracker.logAppExecutionValue("LJ_SCAN_RESULT", count);

        Bundle bundle = new Bundle();
        bundle.putInt("SCAN_RESULT_NUM", count);
        facebookAnalytics.logEventWithBundle("LJ_SCAN_RESULT", bundle);
    }

    /**
     * Picks exactly one status by testing in order: no available network, Wi-Fi state disabled, an
     * active connection reported by WifiUtil, else OTHER. For example, with a network available,
     * Wi-Fi not disabled and no active connection, the first three tests fail and OTHER is sent.
     * The same string is the Google label and the Facebook NETWORK_STATUS_RESULT value.
     */
    public void logNetworkStatus(Context context) {
        Bundle bundle = new Bundle();
        if (!AppHelper.isNetworkAvailable(context)) {
            googleTracker.logAppExecution("LJ_CHECK_NETWORK_STATUS", "CELLUARD_DATA_DISABLED_AND_WIFI_NOT_CONNECTED");
            bundle.putString("NETWORK_STATUS_RESULT", "CELLUARD_DATA_DISABLED_AND_WIFI_NOT_CONNECTED");
        } else if (WifiManager.WIFI_STATE_DISABLED == WifiUtil.getInstance().getWifiState()) {
            googleTracker.logAppExecution("LJ_CHECK_NETWORK_STATUS", "WIFI_DISABLED");
            bundle.putString("NETWORK_STATUS_RESULT", "WIFI_DISABLED");
        } else if (WifiUtil.getInstance().getActiveConnection() != null) {
            googleTracker.logAppExecution("LJ_CHECK_NETWORK_STATUS", "WIFI_CONNECTED");
            bundle.putString("NETWORK_STATUS_RESULT", "WIFI_CONNECTED");
        } else {
            googleTracker.logAppExecution("LJ_CHECK_NETWORK_STATUS", "OTHER");
            bundle.putString("NETWORK_STATUS_RESULT", "OTHER");
        }

        facebookAnalytics.logEventWithBundle("LJ_CHECK_NETWORK_STATUS", bundle);
    }


}
