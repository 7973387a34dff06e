package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.HotspotSheet;
import com.sydelia.wifix.util.WifiUtil;

/**
 * Sheet version of the connect action: the same logging and password branch, then the sheet is
 * dismissed.
 */
class ConnectSheetClickListener implements View.OnClickListener {
    final MainPageView owner;
    final WifiHotspots hotspot;
    final HotspotSheet sheet;

    ConnectSheetClickListener(MainPageView owner, WifiHotspots hotspot, HotspotSheet sheet) {
        this.owner = owner;
        this.hotspot = hotspot;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // Level -1 is logged when no hotspot is known.
        float level = hotspot != null ? hotspot.getLevel() : -1;
        AnalyticsManager.getInstance().logLongPressHotspotConnect(hotspot != null ? WifiUtil
                .getInstance().getHotspotStatus(hotspot) : "", (int) level);
        // Without saved passwords a connect dialog asks for one; otherwise the presenter connects
        // with type 23. With no hotspot known there is nothing to connect.
        if (hotspot != null && !hotspot.hasPwds()) {
            owner.showConnectDialog(112, hotspot);
        } else if (hotspot != null) {
            owner.presenter.onHotspotAction(hotspot, 23);
        }
        sheet.dismiss();
    }
}
