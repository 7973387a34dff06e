/*
 * Share button of the long-press hotspot dialog: it logs the share, asks the main page for a type
 * 110 connect dialog for the hotspot, and dismisses the long-press dialog.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.HotspotDialog;

class LongPressShareListener implements View.OnClickListener {
    final MainPageView owner;
    final WifiHotspots hotspot;
    final HotspotDialog dialog;

    LongPressShareListener(MainPageView owner, WifiHotspots hotspot, HotspotDialog dialog) {
        this.owner = owner;
        this.hotspot = hotspot;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().logOtherBehavior("LJ_LONGPRESS_HOTSPOT_SHARE");
        // The bottom sheet's share button uses the same type, 110.
        owner.showConnectDialog(110, hotspot);
        dialog.dismiss();
    }
}
