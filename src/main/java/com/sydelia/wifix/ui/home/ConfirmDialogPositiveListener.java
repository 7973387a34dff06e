/*
 * Positive-button handler for a confirm dialog on the main page, built with the dialog type and
 * the hotspot that the dialog was shown for.
 */
package com.sydelia.wifix.ui.home;

import android.content.DialogInterface;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.util.AppHelper;

/**
 * Dialog button: type 113 opens the data roaming settings; every other type forgets the hotspot's
 * saved network id.
 */
class ConfirmDialogPositiveListener implements DialogInterface.OnClickListener {
    final MainPageView owner;
    final int type;
    final WifiHotspots hotspot;

    ConfirmDialogPositiveListener(MainPageView owner, int type, WifiHotspots hotspot) {
        this.owner = owner;
        this.type = type;
        this.hotspot = hotspot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only type 113 takes the roaming path, and it logs a switch event before opening
        // settings; any other type is handed to the presenter.
        if (113 == type) {
            AnalyticsManager.getInstance().logUserSwitch(
                    "LJ_CLICK_GO_TO_ENABLE_CELLULAR",
                    "GOTO_SETTINGS");
            AppHelper.openDataRoamingSettings(owner.activity);
        } else {
            // The hotspot is read here without a null check, so it must be non-null for every type
            // other than 113.
            owner.presenter.retryForget(hotspot.getNetworkId());
        }
    }
}
