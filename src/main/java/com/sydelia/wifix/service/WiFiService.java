/*
 * Runs a started, unbound service that keeps a foreground notification up and, for its whole
 * lifetime, keeps a SwitchReceiver registered. That receiver gets the app's custom switch action
 * plus the Wi-Fi state and network state broadcasts. onCreate registers the receiver,
 * onStartCommand promotes the service with the shared notification, and onDestroy unregisters it,
 * so the receiver lives exactly as long as the service.
 */
package com.sydelia.wifix.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.sydelia.wifix.ui.notification.NotificationHelper;
import com.sydelia.wifix.ui.receiver.SwitchReceiver;

public class WiFiService extends Service
{
    private SwitchReceiver switchReceiver;

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        unregisterReceiver(switchReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Notification notification = NotificationHelper.getInstance(this).getNotification();
        // Plain assignment comes first, so any flags the helper already set are dropped before the
        // ongoing, no-clear and foreground bits are OR-ed in.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        // The app's own notification (id 233, with its icon and views) keeps the service in the
        // foreground.
        startForeground(233, notification);

        // If the system kills the process, the service is not recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        switchReceiver = new SwitchReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sydelia.wifix.SWITCH");
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(switchReceiver, intentFilter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported, so bindService callers get no interface.
        return null;
    }
}
