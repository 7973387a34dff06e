/*
 * Forget button of the long-press hotspot dialog: it logs the action, asks the main page for a
 * type 114 confirm dialog for the hotspot, and then dismisses the long-press dialog.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.HotspotDialog;

class LongPressForgetListener implements View.OnClickListener {
    final MainPageView owner;
    final WifiHotspots hotspot;
    final HotspotDialog dialog;

    LongPressForgetListener(MainPageView owner, WifiHotspots hotspot, HotspotDialog dialog) {
        this.owner = owner;
        this.hotspot = hotspot;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().logOtherBehavior("LJ_LONGPRESS_HOTSPOT_FORGET");
        owner.showConfirmDialog(114, hotspot);
        // The long-press dialog is closed only after the confirm dialog has been requested.
        dialog.dismiss();
    }
}
