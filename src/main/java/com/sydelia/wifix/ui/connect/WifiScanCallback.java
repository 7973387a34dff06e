package com.sydelia.wifix.ui.connect;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.ResultListener;
import com.sydelia.wifix.util.WifiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns raw scan results into SSID groups sorted by their natural order, then posts them with
 * messageCode after delayMillis ms.
 */
class WifiScanCallback implements ResultListener
{
    final HotspotPresenter presenter;
    final int messageCode;
    final long delayMillis;

    WifiScanCallback(HotspotPresenter presenter, int messageCode, long delayMillis)
    {
        this.presenter = presenter;
        this.messageCode = messageCode;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onResult(Object result, int code)
    {
        List spots = WifiUtil.convertScanResults((List) result);

        // Logs the scan count only for this presenter's first scan result.
        if (presenter.scanned.compareAndSet(false, true))
        {
            AnalyticsManager.getInstance().logScanResult(spots.size());
        }

        List hotspots = new ArrayList();
        hotspots.addAll(WifiUtil.groupHotspotsBySsid(spots));
        Collections.sort(hotspots);

        // The connected hotspot is kept apart from the list that is shown
        WifiHotspots connectedSpot = WifiUtil.findConnectedHotspot(hotspots);
        if (connectedSpot != null)
        {
            AppLogger.debug("spot.level: " + connectedSpot.getLevel());
            // The saved network's id goes with it, so the action dialog's forget can remove it.
            connectedSpot.setNetworkId(WifiUtil.getInstance().getNetworkId(connectedSpot));
            presenter.connectState.setConnectedHotspot(connectedSpot);
            // The connected hotspot is removed here; it is shown through the connect state, not in
            // the list.
            hotspots.remove(connectedSpot);
        }
        presenter.sendDelayedMessage(messageCode, hotspots, delayMillis);
    }
}
