/*
 * Handles the "other" invite option of InviteDialog: it logs a navigation event, opens a text
 * share through AppHelper using the dialog's context, and then dismisses the dialog.
 */
package com.sydelia.wifix.ui.widget.dialog;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.util.AppHelper;

class InviteOtherClickListener implements View.OnClickListener {
    final InviteDialog dialog;

    InviteOtherClickListener(InviteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_INVITATION_OTHER");
        AppHelper.shareText(dialog.context);
        dialog.dismiss();
    }
}
