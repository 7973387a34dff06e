package com.sydelia.wifix.ui.connect;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.ActionDialog;
import com.sydelia.wifix.util.AppLogger;

/**
 * Dialog button that opens the result page with start type 187 and go type 13 for the
 * connected hotspot, then closes the dialog.
 */
class SecurityDetectListener implements View.OnClickListener {
    final HotspotActionHandler handler;
    final ActionDialog dialog;

    SecurityDetectListener(HotspotActionHandler handler, ActionDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().logOtherBehavior("LJ_CLICK_SECURITY_DETECTION");

        WifiHotspots spot = handler.controller.connectState.getHotspot();
        if (spot != null) {
            AppLogger.debug("spot.level = " + spot.getLevel());
            handler.controller.openResultPage(spot, 187, 13);
        }

        // Dismisses even when no hotspot is connected.
        dialog.dismiss();
    }
}
