/*
 * Handles the forget button in the connected-hotspot action dialog. It logs the click, asks the
 * list view to confirm forgetting the current hotspot, then closes the dialog.
 */
package com.sydelia.wifix.ui.connect;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.ActionDialog;

class ForgetClickListener implements View.OnClickListener {
    final HotspotActionHandler handler;
    final ActionDialog dialog;

    ForgetClickListener(HotspotActionHandler handler, ActionDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().logOtherBehavior("LJ_CLICK_CONNECT_WIFI_FORGET");

        // With no hotspot in the connect state, no confirm dialog appears, but the action dialog
        // still closes.
        WifiHotspots hotspot = handler.controller.connectState.getHotspot();
        if (hotspot != null) {
            handler.controller.view.showConfirmDialog(114, hotspot);
        }

        dialog.dismiss();
    }
}
