/*
 * Keeps one ongoing status-bar notification, id 233, for the app. A single instance, made from the
 * application context, owns a NotificationCompat builder and a RemoteViews layout. buildActions
 * wires the switch, connect, home and share buttons and sets the builder's content, so it should
 * run before the first notify. The show methods change the shared RemoteViews and post the builder
 * again under id 233, replacing the shown notification, and cancelNotification removes it.
 */
package com.sydelia.wifix.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.activity.WifiXEntryActivity;
import com.sydelia.wifix.util.AppLogger;

public class NotificationHelper {
    private static NotificationHelper instance;
    Context context;

    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    RemoteViews remoteViews;
    Resources resources;

    private NotificationHelper(Context context){
        this.context = context;
        resources = context.getResources();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_wifix_notification);
    }

    /**
     * Double-checked lock: only the first call builds the instance, and it keeps the application
     * context rather than the caller's, so an activity passed in is not held. The context of every
     * later call is ignored.
     */
    public static NotificationHelper getInstance(Context context){
        if(null == instance){
            synchronized (NotificationHelper.class){
                if(null == instance){
                    instance = new NotificationHelper(context.getApplicationContext());
                }
            }
        }

        return  instance;
    }

    public NotificationHelper buildActions(){
        Intent intent = new Intent("com.sydelia.wifix.SWITCH");
        // A broadcast with action com.sydelia.wifix.SWITCH; the on and off switch views both send
        // it.
        PendingIntent switchIntent = PendingIntent.getBroadcast(context, 10087, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_switch, switchIntent);
        remoteViews.setOnClickPendingIntent(R.id.notification_switch_off, switchIntent);

        Intent connectIntent = new Intent(context, WifiXEntryActivity.class);
        connectIntent.putExtra("wifix_call_type", -10);
        connectIntent.setAction("com.notify.connect");
        // The activity PendingIntents share request code 10087 and one component, so they stay
        // distinct only through their actions; extras don't count when Android matches
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of a match, here the
        // wifix_call_type values -10, -9 and -8.
        PendingIntent connectWifiIntent = PendingIntent.getActivity(context, 10087, connectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_connect, connectWifiIntent);

        Intent intentHome = new Intent(context, WifiXEntryActivity.class);
        intentHome.putExtra("wifix_call_type", -9);
        intentHome.setAction("com.notify.home");
        PendingIntent homeIntent = PendingIntent.getActivity(context, 10087, intentHome, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_home, homeIntent);

        Intent shareIntent = new Intent(context, WifiXEntryActivity.class);
        shareIntent.putExtra("wifix_call_type", -8);
        shareIntent.setAction("com.notify.share");
        PendingIntent shareWifiIntent = PendingIntent.getActivity(context, 10087, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.notification_share, shareWifiIntent);

        // setOngoing(true) keeps the user from swiping the notification away.
        builder.setContent(remoteViews)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setSmallIcon(R.drawable.icon_notify);

        return this;
    }


    /**
     * content goes into the switch text view and title becomes the ticker; notifying under id 233
     * replaces any notification already shown.
     */
    public void showNotification(String title, String content){
        remoteViews.setTextViewText(R.id.notification_switch, content);
        builder.setTicker(title);
        notificationManager.notify(233, builder.build());
    }

    /**
     * The notification as the builder holds it now; the service runs in the foreground with it.
     */
    public Notification getNotification(){
        return builder.build();
    }

    /**
     * Shows the on-state switch view, hides the off one and sets its text to the not-connected
     * string before posting again.
     */
    public void showWifiOnNotification(){
        AppLogger.debug("switchWifiOn");
        remoteViews.setViewVisibility(R.id.notification_switch, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.notification_switch_off, View.INVISIBLE);
        remoteViews.setTextViewText(R.id.notification_switch, resources.getString(R.string.text_wifi_not_connected));
        builder.setSmallIcon(R.drawable.icon_notify);
        builder.setTicker(resources.getString(R.string.text_wifi_on));
        notificationManager.notify(233, builder.build());
    }

    /**
     * Points the share button at an intent with no action or component, so it gets a PendingIntent
     * of its own. Nothing is posted here, so the change appears at the next notify.
     */
    public void clearShareAction(){
        PendingIntent emptyIntent = PendingIntent.getActivity(context, 10087, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        if(null != remoteViews){
            remoteViews.setOnClickPendingIntent(R.id.notification_share, emptyIntent);
        }
    }

    /**
     * Restores the same share PendingIntent that buildActions sets; like clearShareAction, it
     * shows only after the next notify.
     */
    public void setShareAction(){
        Intent shareIntent = new Intent(context, WifiXEntryActivity.class);
        shareIntent.putExtra("wifix_call_type", -8);
        shareIntent.setAction("com.notify.share");
        PendingIntent shareWifiIntent = PendingIntent.getActivity(context, 10087, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if(null != remoteViews){
            remoteViews.setOnClickPendingIntent(R.id.notification_share, shareWifiIntent);
        }
    }

    /**
     * Reverse of showWifiOnNotification, with null checks on each field before use.
     */
    public void showWifiOffNotification(){
        if(null != remoteViews){
            remoteViews.setViewVisibility(R.id.notification_switch, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.notification_switch_off, View.VISIBLE);
            remoteViews.setTextViewText(R.id.notification_switch_off, resources.getString(R.string.text_wifi_off));
        }

        if(null != builder && null != notificationManager){
            builder.setSmallIcon(R.drawable.icon_notify);
            builder.setTicker(resources.getString(R.string.text_wifi_off));
            notificationManager.notify(233, builder.build());
        }
    }


    /**
     * Removes notification 233 if it is shown.
     */
    public void cancelNotification(){
        if(null != notificationManager){
            notificationManager.cancel(233);
        }
    }
}
