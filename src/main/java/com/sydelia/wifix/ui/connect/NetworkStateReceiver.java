/*
 * Turns Wi-Fi network state broadcasts into handler messages for HotspotPresenter. Code 9 is
 * posted when the network is fully connected with a usable BSSID, and code 10 when it is
 * disconnected and carries no BSSID. Connecting states are only logged, and other actions are
 * ignored.
 */
package com.sydelia.wifix.ui.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.sydelia.wifix.util.AppLogger;

class NetworkStateReceiver extends BroadcastReceiver
{
    final HotspotPresenter presenter;

    NetworkStateReceiver(HotspotPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppLogger.debug("action = " + intent.getAction());
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null)
            {
                NetworkInfo.DetailedState state = networkInfo.getDetailedState();
                if (networkInfo.isConnectedOrConnecting() && networkInfo.isConnected())
                {
                    // Comparing enum names here is equivalent to checking for CONNECTED.
                    if (state.name().equals(NetworkInfo.DetailedState.CONNECTED.name()))
                    {
                        String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                        // The literal string "null" is treated like a missing BSSID, so no message
                        // is sent for it.
                        if (bssid != null && !bssid.equals("null"))
                        {
                            presenter.sendDelayedMessage(9, null, 0);
                        }
                    }
                }
                else if (networkInfo.isConnectedOrConnecting())
                {
                    AppLogger.debug(networkInfo.getExtraInfo() + " is connecting,current state is " + state.name());
                }
                else if (state.compareTo(NetworkInfo.DetailedState.DISCONNECTED) == 0)
                {
                    String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                    // Only a disconnect broadcast without a BSSID posts code 10; one that still
                    // carries a BSSID is ignored.
                    if (bssid == null)
                    {
                        presenter.sendDelayedMessage(10, null, 0);
                    }
                }
            }
        }
    }
}
