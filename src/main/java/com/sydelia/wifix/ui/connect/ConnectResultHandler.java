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

/**
 * Reports connect results to the detail screen. The connecting flag makes sure each attempt is
 * handled only once.
 */
class ConnectResultHandler implements ConnectListener
{
    final HotspotDetailPresenter context;

    ConnectResultHandler(HotspotDetailPresenter context)
    {
        this.context = context;
    }

    @Override
    public void onConnectSuccess(WifiHotspots target)
    {
        AppLogger.debug("onConnectSuccess");
        context.detailView.hideProgress();
        if (context.connecting)
        {
            context.connecting = false;
            if (target != null)
            {
                AppConfig.connectedMeta.ssid = target.getSsid();
                AppConfig.connectedMeta.bssid = target.getBssid();
                AppConfig.connectedMeta.level = target.getLevel();
                AppConfig.connectedMeta.type = AppConfig.lastHotspotMeta.type;
            }
            // -1 is logged as the signal level when no target is given.
            float level = -1.0F;
            if (target != null)
            {
                level = target.getLevel();
            }

            if (context.goType == 11)
            {
                AnalyticsManager.getInstance().logConnectWithoutInputSuccess(
                        WifiUtil.getHotspotStatus(context.hotspot), (int) level);
            }
            else if (context.goType == 12)
            {
                AnalyticsManager.getInstance().logConnectInputSuccess(
                        WifiUtil.getHotspotStatus(context.hotspot), (int) level);
            }

            // Only start type 188 saves the hotspot to the database on success.
            if (188 == context.startType)
            {
                context.shareHotspot(context.hotspot);
            }

            if (context.connectEngine != null)
            {
                context.connectEngine.endAttempt();
            }

            // Falls back to the active connection's SSID when no broadcast has supplied one.
            if (context.statusText == null)
            {
                WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
                if (wifiInfo != null)
                {
                    context.statusText = wifiInfo.getSSID().replace("\"", "");
                }
            }

            if (context.statusText != null)
            {
                context.detailView.finishConnect(context.statusText.replace("\"", ""));
            }
        }
    }

    @Override
    public void onConnectFailure(WifiHotspots target, int reason)
    {
        AppLogger.debug("resultCode = " + reason);
        context.detailView.hideProgress();
        if (context.connecting)
        {
            context.connecting = false;
            AppConfig.connectedMeta = new HotspotMeta();

            String rtCode = "OTHER";
            // Reason 95 is logged as a wrong password, and the saved network is forgotten so that
            // the stale key is not reused.
            if (95 == reason)
            {
                rtCode = "WRONG_PASSWORD";
                WifiUtil.getInstance().forgetNetwork(context.hotspot);
            }

            float level = -1.0F;
            if (target != null)
            {
                level = target.getLevel();
            }

            if (context.goType == 11)
            {
                AnalyticsManager.getInstance().logConnectWithoutInputFailed(rtCode, (int) level);
            }
            else if (context.goType == 12)
            {
                AnalyticsManager.getInstance().logConnectInputFailed(rtCode, (int) level);
            }

            context.detailView.showToast(context.activity.getString(R.string.text_connect_failure));
            if (context.connectEngine != null)
            {
                context.connectEngine.endAttempt();
            }
            context.refreshOnUiThread();
        }
    }
}
