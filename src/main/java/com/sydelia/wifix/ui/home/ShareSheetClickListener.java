/*
 * Share button of the hotspot bottom sheet: it logs the same long-press share event as the dialog
 * version, asks the main page for a type 110 connect dialog for the hotspot, and dismisses the
 * sheet.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.dialog.HotspotSheet;

class ShareSheetClickListener implements View.OnClickListener {
    final MainPageView owner;
    final WifiHotspots hotspot;
    final HotspotSheet sheet;

    ShareSheetClickListener(MainPageView owner, WifiHotspots hotspot, HotspotSheet sheet) {
        this.owner = owner;
        this.hotspot = hotspot;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().logOtherBehavior("LJ_LONGPRESS_HOTSPOT_SHARE");
        owner.showConnectDialog(110, hotspot);
        sheet.dismiss();
    }
}
