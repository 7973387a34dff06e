/*
 * Receives the outcome of a connection attempt started from the hotspot detail screen and applies
 * it to the shared HotspotDetailPresenter. Both callbacks hide progress, then act only while the
 * presenter's connecting flag is still set, and clear it, so any result after the first is
 * ignored. Success records the hotspot in AppConfig.connectedMeta, logs analytics by goType,
 * optionally shares the hotspot, ends the engine attempt and hands the connected SSID to the view.
 * Failure resets the meta, logs, shows a toast and returns to the entry screen.
 */
package com.sydelia.wifix.ui.connect;

import android.net.wifi.WifiInfo;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.data.ConnectListener;
import com.sydelia.wifix.data.entity.HotspotMeta;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.WifiUtil;

class ConnectResultHandler implements ConnectListener
{
    final HotspotDetailPresenter presenter;

    ConnectResultHandler(HotspotDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onConnectSuccess(WifiHotspots target)
    {
        AppLogger.debug("onConnectSuccess");
        presenter.detailView.hideProgress();
        if (presenter.connecting)
        {
            presenter.connecting = false;
            if (target != null)
            {
                AppConfig.connectedMeta.ssid = target.getSsid();
                AppConfig.connectedMeta.bssid = target.getBssid();
                AppConfig.connectedMeta.level = target.getLevel();
                // The type is taken from AppConfig.lastHotspotMeta, not from the target, so that
                // meta must already describe this attempt.
                AppConfig.connectedMeta.type = AppConfig.lastHotspotMeta.type;
            }
            // -1 is logged as the signal level when no target is given; the float level is
            // truncated to int for analytics.
            float level = -1.0F;
            if (target != null)
            {
                level = target.getLevel();
            }

            // Only goType 11 and 12 log an event, each with its own pair of success and failure
            // events; any other goType logs nothing.
            if (presenter.goType == 11)
            {
                AnalyticsManager.getInstance().logConnectWithoutInputSuccess(
                        WifiUtil.getHotspotStatus(presenter.hotspot), (int) level);
            }
            else if (presenter.goType == 12)
            {
                AnalyticsManager.getInstance().logConnectInputSuccess(
                        WifiUtil.getHotspotStatus(presenter.hotspot), (int) level);
            }

            // Only start type 188 uploads the shared password to the server on success.
            if (188 == presenter.startType)
            {
                presenter.shareHotspot(presenter.hotspot);
            }

            if (presenter.connectEngine != null)
            {
                presenter.connectEngine.endAttempt();
            }

            // connectedSsid may already hold the raw SSID stored by SupplicantReceiver; otherwise
            // the active connection is read. If neither gives an SSID, finishConnect is never
            // called and the view stays as it is.
            if (presenter.connectedSsid == null)
            {
                WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
                if (wifiInfo != null)
                {
                    presenter.connectedSsid = wifiInfo.getSSID().replace("\"", "");
                }
            }

            if (presenter.connectedSsid != null)
            {
                // Quotes are stripped again here because the value stored by SupplicantReceiver is
                // the raw, quoted SSID.
                presenter.detailView.finishConnect(presenter.connectedSsid.replace("\"", ""));
            }
        }
    }

    @Override
    public void onConnectFailure(WifiHotspots target, int reason)
    {
        AppLogger.debug("resultCode = " + reason);
        presenter.detailView.hideProgress();
        if (presenter.connecting)
        {
            presenter.connecting = false;
            // A fresh empty meta replaces the shared one, so no hotspot stays recorded as
            // connected after a failure.
            AppConfig.connectedMeta = new HotspotMeta();

            String rtCode = "OTHER";
            // Only reason 95 is reported as WRONG_PASSWORD, and it also makes WifiUtil forget the
            // saved network for presenter.hotspot; every other reason reports OTHER.
            if (95 == reason)
            {
                rtCode = "WRONG_PASSWORD";
                WifiUtil.getInstance().forgetNetwork(presenter.hotspot);
            }

            float level = -1.0F;
            if (target != null)
            {
                level = target.getLevel();
            }

            if (presenter.goType == 11)
            {
                AnalyticsManager.getInstance().logConnectWithoutInputFailed(rtCode, (int) level);
            }
            else if (presenter.goType == 12)
            {
                AnalyticsManager.getInstance().logConnectInputFailed(rtCode, (int) level);
            }

            presenter.detailView.showToast(presenter.activity.getString(R.string.text_connect_failure));
            // The engine attempt is ended before the screen is swapped for the entry activity.
            if (presenter.connectEngine != null)
            {
                presenter.connectEngine.endAttempt();
            }
            presenter.returnToEntryOnUiThread();
        }
    }
}
