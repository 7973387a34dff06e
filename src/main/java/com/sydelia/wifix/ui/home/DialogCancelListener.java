/*
 * Cancel-button handler that logs a cancel event chosen by the main page's current dialog type,
 * then dismisses the dialog.
 */
package com.sydelia.wifix.ui.home;

import android.content.DialogInterface;

import com.sydelia.wifix.analytics.AnalyticsManager;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainPageView owner;

    DialogCancelListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Type 19 is counted as the connect dialog; every other type is logged as a share-dialog
        // cancel.
        if (19 == owner.dialogType) {
            AnalyticsManager.getInstance().logCustomEvent("LJ_CLICK_CONNECT_DIALOG_CANCEL");
        } else {
            AnalyticsManager.getInstance().logUserShare("LJ_CLICK_SHARE_DIALOG_CANCEL", null);
        }
        dialog.dismiss();
    }
}
