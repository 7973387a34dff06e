/*
 * Watches supplicant and network state broadcasts during a connection attempt and turns them into
 * messages on HotspotDetailPresenter. It sends 297 on an authentication error, 299 once connected
 * with a known BSSID, and 298 when the network state reaches FAILED. It also stores the raw
 * connected SSID on the presenter, which ConnectResultHandler later unquotes.
 */
package com.sydelia.wifix.ui.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sydelia.wifix.util.AppLogger;

class SupplicantReceiver extends BroadcastReceiver
{
    final HotspotDetailPresenter presenter;

    SupplicantReceiver(HotspotDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppLogger.debug("action = " + intent.getAction());
        if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION))
        {
            SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            AppLogger.debug("SupplicantState : " + supplicantState);
            // The default is 0 when the extra is absent; only ERROR_AUTHENTICATING sends 297,
            // whatever supplicant state came with it.
            int authError = intent.getIntExtra(
                    WifiManager.EXTRA_SUPPLICANT_ERROR,
                    0);
            if (WifiManager.ERROR_AUTHENTICATING == authError)
            {
                presenter.sendDelayed(297, null, 0);
            }
        }

        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null)
            {
                NetworkInfo.DetailedState state = networkInfo.getDetailedState();
                if (networkInfo.isConnectedOrConnecting() && networkInfo.isConnected())
                {
                    if (state.compareTo(NetworkInfo.DetailedState.CONNECTED) == 0)
                    {
                        WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        if (wifiInfo != null)
                        {
                            // Stored before the checks, so the presenter keeps the raw, quoted
                            // SSID even when no message is sent.
                            presenter.connectedSsid = wifiInfo.getSSID();
                            // The platform reports an unavailable SSID with a placeholder
                            // containing "unknown"; such events, and those without a BSSID, send
                            // nothing.
                            if (wifiInfo.getBSSID() != null && !presenter.connectedSsid.contains("unknown"))
                            {
                                presenter.sendDelayed(299, null, 0);
                            }
                        }
                    }
                }
                else if (networkInfo.isConnectedOrConnecting())
                {
                    AppLogger.debug(networkInfo.getExtraInfo() + " is connecting,current state is " + state.name());
                }
                else if (state.compareTo(NetworkInfo.DetailedState.FAILED) == 0)
                {
                    // Only FAILED sends 298; a plain disconnect is ignored by this receiver.
                    presenter.sendDelayed(298, null, 0);
                }
            }
        }
    }
}
