package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.HotspotDialog;
import com.sydelia.wifix.util.WifiUtil;

/**
 * Long-press dialog connect: logs status and level, then asks for a password or connects with
 * saved ones.
 */
class ConnectDialogClickListener implements View.OnClickListener {
    final MainPageView owner;
    final WifiHotspots hotspot;
    final HotspotDialog dialog;

    ConnectDialogClickListener(MainPageView owner, WifiHotspots hotspot, HotspotDialog dialog) {
        this.owner = owner;
        this.hotspot = hotspot;
        this.dialog = dialog;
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
        // The dialog is dismissed in both branches.
        dialog.dismiss();
    }
}
