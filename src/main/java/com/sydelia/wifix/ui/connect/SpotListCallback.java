/*
 * Handles the server's reply to the hotspot upload started in HotspotPresenter.handleScanResult.
 * On code 200 with data, it groups entries by SSID, drops the currently connected one, caches
 * those with passwords, logs timing and password count, and posts the list as code 2. Otherwise it
 * maps the code to a failure label and falls back to refreshCurrentData. Every path, exceptions
 * included, logs the first-run or the refresh variant and ends by clearing the connecting
 * indicator.
 */
package com.sydelia.wifix.ui.connect;

import android.net.wifi.WifiInfo;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.FirstRunHelper;
import com.sydelia.wifix.util.ResultListener;
import com.sydelia.wifix.util.WifiUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

class SpotListCallback implements ResultListener
{
    final HotspotPresenter presenter;
    /**
     * Captured when the upload began; onResult subtracts it from the current time to get the query
     * duration in milliseconds.
     */
    final long startTime;

    SpotListCallback(HotspotPresenter presenter, long startTime)
    {
        this.presenter = presenter;
        this.startTime = startTime;
    }

    @Override
    public void onResult(Object dataObj, int code)
    {
        try
        {
            if (dataObj != null && code == 200)
            {
                List spots = WifiUtil.groupHotspotsBySsid((ArrayList) dataObj);

                List hasKeySpots = new ArrayList();
                WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
                for (int i = 0; i < spots.size(); i++)
                {
                    WifiHotspots spot = (WifiHotspots) spots.get(i);

                    // Removing shifts later entries left, so i is stepped back to check the
                    // element that moved into this slot. For example, after removing index 1 of
                    // five entries, index 1 is checked again.
                    if (wifiInfo != null && WifiUtil.isConnectedTo(wifiInfo, spot))
                    {
                        spots.remove(spot);
                        i--;
                    }
                    else
                    {
                        // Entries without passwords stay in the displayed list but are not cached.
                        if (!spot.hasPwds())
                        {
                            continue;
                        }
                        hasKeySpots.add(spot);
                    }
                }

                // pwdNum counts grouped hotspots that have passwords, not individual passwords; 3
                // such groups out of 7 logs 3.
                int pwdNum = 0;
                if (hasKeySpots.size() > 0)
                {
                    AppLogger.debug("hasKeySpots.size() = " + hasKeySpots.size());
                    pwdNum = hasKeySpots.size();
                    WifiUtil.putAllToCache(hasKeySpots, AppConfig.hotspotCache);
                }


                long costTime = System.currentTimeMillis() - startTime;

                if (HotspotPresenter.isFirstRun)
                {
                    HotspotPresenter.isFirstRun = false;
                    FirstRunHelper.markRun(presenter.activity);
                    AnalyticsManager.getInstance().logFirstQueryTime(costTime);
                    AnalyticsManager.getInstance().logFirstQuerySuccess(pwdNum);
                }
                else
                {
                    AnalyticsManager.getInstance().logRefreshQueryTime(costTime);
                    AnalyticsManager.getInstance().logRefreshQuerySuccess(pwdNum);
                }

                presenter.sendDelayedMessage(2, spots, 0);
                if (wifiInfo == null)
                {
                    // Set right away, before the handler installs the posted list.
                    presenter.updateResult(null, 32);
                }
            }
            else
            {
                String resultCode;

                // 301, 190 and 501 get named labels; any other code, including 200 with null data,
                // is logged as HTTP plus the number, such as HTTP404.
                if (code == 301)
                {
                    resultCode = "RESULT_ERROR";
                }
                else if (code == 190)
                {
                    resultCode = "NET_ERROR";
                }
                else if (code == 501)
                {
                    resultCode = "TOKEN_ERROR";
                }
                else
                {
                    resultCode = "HTTP" + code;
                }


                if (HotspotPresenter.isFirstRun)
                {
                    HotspotPresenter.isFirstRun = false;
                    FirstRunHelper.markRun(presenter.activity);

                    AnalyticsManager.getInstance().logFirstQueryFailed(resultCode);
                }
                else
                {
                    AnalyticsManager.getInstance().logRefreshQueryFailed(resultCode);
                }

                // The fallback shows the local scan list with whatever cached passwords exist, or
                // rescans when that list is empty.
                presenter.refreshCurrentData();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();

            if (HotspotPresenter.isFirstRun)
            {
                HotspotPresenter.isFirstRun = false;
                FirstRunHelper.markRun(presenter.activity);
                AnalyticsManager.getInstance().logFirstQueryFailed("RESULT_ERROR");
            }
            else
            {
                AnalyticsManager.getInstance().logRefreshQueryFailed("RESULT_ERROR");
            }

            // An exception is reported to the crash reporter and then handled like a failed query.
            CrashReport.postCatchedException(e);
            presenter.refreshCurrentData();
        }
        // Runs after success, failure and caught exceptions alike.
        presenter.view.setConnecting(false, null);
    }
}
