/*
 * Handles the share button in the connected-hotspot action dialog. It logs the share and, when a
 * hotspot is connected, shows the connect dialog with code 110. It then closes the action dialog
 * either way.
 */
package com.sydelia.wifix.ui.connect;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.ActionDialog;

class ShareClickListener implements View.OnClickListener {
    final HotspotActionHandler handler;
    final ActionDialog dialog;

    ShareClickListener(HotspotActionHandler handler, ActionDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().logUserShare("LJ_CLICK_SHARE", null);

        WifiHotspots hotspot = handler.controller.connectState.getHotspot();
        if (hotspot != null) {
            handler.controller.view.showConnectDialog(110, hotspot);
        }

        dialog.dismiss();
    }
}
