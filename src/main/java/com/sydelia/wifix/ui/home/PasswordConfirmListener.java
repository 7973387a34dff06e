/*
 * Confirm handler for the password dialog. It reads the typed password and logs analytics
 * according to the page's current dialog type. It then stores only that password on the hotspot
 * and hands the hotspot to the presenter with the same dialog type.
 */
package com.sydelia.wifix.ui.home;

import android.content.DialogInterface;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.ui.widget.PasswordDialog;
import com.sydelia.wifix.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final MainPageView owner;
    final PasswordDialog dialog;
    final WifiHotspots hotspot;

    PasswordConfirmListener(MainPageView owner, PasswordDialog dialog, WifiHotspots hotspot) {
        this.owner = owner;
        this.dialog = dialog;
        this.hotspot = hotspot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String password = this.dialog.getPassword();
        // Types 19 and 21 each log their own events; any other type logs nothing extra and still
        // goes on to the presenter.
        if (19 == owner.dialogType) {
            AnalyticsManager.getInstance().logStartConnectInput();
            AnalyticsManager.getInstance().logCustomEvent("LJ_CLICK_CONNECT_DIALOG_CONNECT");
        }
        if (21 == owner.dialogType) {
            AnalyticsManager.getInstance().logUserShare("LJ_CLICK_SHARE_DIALOG_SHARE", null);
        }
        // A new one-item list replaces whatever passwords the hotspot held before.
        List<String> list = new ArrayList<>();
        list.add(password);
        // A fixed message is logged here, not the password itself.
        AppLogger.debug("password entered");
        hotspot.setPwds(list);
        owner.presenter.onHotspotAction(hotspot, owner.dialogType);
    }

}
