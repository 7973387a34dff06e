/*
 * Holds one Google Analytics Tracker in a lazily created singleton and builds event and timing
 * hits for it. init reads the tracker id from a string resource and configures the tracker, and
 * every send method uses the tracker field, so init must run first. The send methods take a full
 * category, action, label and value. The log helpers fix the category to one of the LJ_ category
 * strings and choose between labelled and unlabelled events.
 */
package com.sydelia.wifix.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.TimingBuilder;
import com.google.android.gms.analytics.Tracker;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.AppLogger;

public class GoogleTracker {
    private static GoogleTracker instance;

    private Tracker tracker;
    private GoogleAnalytics analytics;
    private String trackId;
    private GoogleTracker() {

    }

    public static GoogleTracker getInstance() {
        if (instance == null) {
            synchronized (GoogleTracker.class) {
                if (instance == null) {
                    instance = new GoogleTracker();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        trackId = context.getResources().getString(R.string.ga_tracker_id);
        AppLogger.debug("trackId =" + trackId);

        analytics = GoogleAnalytics.getInstance(context);
        // The dispatch period is given in seconds, so queued hits are sent every 2000 seconds
        // rather than at once.
        analytics.setLocalDispatchPeriod(2000);
        tracker = analytics.newTracker(trackId);
        // Exception reporting sends uncaught exceptions as hits, and auto activity tracking
        // records activity starts without explicit lifecycle calls.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    public void sendEventWithLabelValue(String category, String action,
                                        String label, int value) {
        tracker.send(new EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).setValue(value).build());
    }

    /**
     * The value passes through unchanged, so its unit is whatever the caller measured.
     */
    public void sendTiming(String category, String variable,
                           String label, long value) {
        tracker.send(new TimingBuilder().setCategory(category).setVariable(variable)
                .setLabel(label).setValue(value).build());
    }

    public void sendEventWithLabel(String category, String action,
                                   String label) {
        tracker.send(new EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).build());
    }

    public void sendEventWithValue(String category, String action, int value) {
        tracker.send(new EventBuilder().setCategory(category).setAction(action).setValue(value).build());
    }

    public void sendEvent(String category, String action) {
        tracker.send(new EventBuilder().setCategory(category).setAction(action).build());
    }

    /**
     * Fixes the category to LJ_APPLICATION_EXECUTION, which AnalyticsManager uses for
     * network-status, scan and timing events.
     */
    public void logAppExecution(String action, String label) {
        sendEventWithLabel("LJ_APPLICATION_EXECUTION", action, label);
    }

    public void logAppExecutionValue(String action, int value) {
        sendEventWithValue("LJ_APPLICATION_EXECUTION", action, value);
    }

    public void logAppExecutionTiming(String variable, String label, long value) {
        sendTiming("LJ_APPLICATION_EXECUTION", variable, label, value);
    }

    public void logConnectEvent(String action) {
        sendEvent("LJ_USER_CONNECT_BEHAVIOR", action);
    }

    /**
     * The three behaviour helpers share this rule: a null detail sends an event with no label,
     * otherwise detail becomes the label. For example ("X", null) sends category
     * LJ_USER_OTHER_BEHAVIOR with action X only.
     */
    public void logOtherBehavior(String action, String detail) {
        if (null == detail) {
            sendEvent("LJ_USER_OTHER_BEHAVIOR", action);
        } else {
            sendEventWithLabel("LJ_USER_OTHER_BEHAVIOR", action, detail);
        }

    }

    public void logShareBehavior(String action, String detail) {
        if (null == detail) {
            sendEvent("LJ_USER_SHARE_BEHAVIOR", action);
        } else {
            sendEventWithLabel("LJ_USER_SHARE_BEHAVIOR", action, detail);
        }
    }

    public void logSwitchBehavior(String action, String detail) {
        if (null == detail) {
            sendEvent("LJ_USER_SWITCH_BEHAVIOR", action);
        } else {
            sendEventWithLabel("LJ_USER_SWITCH_BEHAVIOR", action, detail);
        }
    }
}
