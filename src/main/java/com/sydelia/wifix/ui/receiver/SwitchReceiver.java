package com.sydelia.wifix.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.notification.NotificationHelper;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.WifiUtil;

/**
 * Registered by WiFiService. The notification's switch action toggles Wi-Fi; Wi-Fi state and
 * network changes update the notification (on, off, or the connected SSID with the share button).
 */
public class SwitchReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppLogger.debug("action = " + intent.getAction());
        NotificationHelper helper = NotificationHelper.getInstance(context);

        // The switch reads the current state; anything but enabled, including enabling or
        // disabling, turns Wi-Fi on.
        if ("com.sydelia.wifix.SWITCH".equals(intent.getAction()))
        {
            try
            {
                if (WifiManager.WIFI_STATE_ENABLED == WifiUtil.getInstance().getWifiState())
                {
                    WifiUtil.getInstance().disableWifi();
                }
                else
                {
                    WifiUtil.getInstance().enableWifi();
                }
            }
            catch (Exception e)
            {
                // A failed toggle is only printed; the notification is left as it was.
                e.printStackTrace();
            }
        }
        else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
            // A missing extra defaults to disabled, so the off notification shows; enabling and
            // disabling states change nothing.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
            if (WifiManager.WIFI_STATE_ENABLED == state)
            {
                helper.showWifiOnNotification();
            }
            else if (WifiManager.WIFI_STATE_DISABLED == state)
            {
                helper.clearShareAction();
                helper.showWifiOffNotification();
            }
        }
        else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo == null)
            {
                return;
            }

            if (networkInfo.isConnected())
            {
                WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
                if (wifiInfo != null)
                {
                    // getSSID wraps names in double quotes; they are stripped for display, e.g.
                    // "\"Home\"" becomes "Home".
                    String ssid = wifiInfo.getSSID().replace("\"", "");
                    // The share action is set before the notification is shown, so the new
                    // notification includes it.
                    helper.setShareAction();
                    helper.showNotification(ssid, ssid + " " + context.getString(R.string.text_connected));
                }
            }
            else if (networkInfo.getState() == NetworkInfo.State.DISCONNECTED
                    && WifiManager.WIFI_STATE_ENABLED == WifiUtil.getInstance().getWifiState())
            {
                // Wi-Fi is still on, so the notification goes back to "not connected".
                helper.clearShareAction();
                helper.showWifiOnNotification();
            }
        }
    }
}
