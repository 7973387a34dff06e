package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.ui.widget.dialog.DialogBase;
import com.sydelia.wifix.ui.widget.dialog.ListAdapterItem;

/**
 * Drawer entry that logs the tap, shows the invitation dialog and clears the drawer selection.
 */
class InvitationMenuListener implements com.mikepenz.materialdrawer.d {
    final ToolbarView owner;

    InvitationMenuListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(View view, int position, com.mikepenz.materialdrawer.model.a.a iDrawerItem) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_INVITATION");
        ((DialogBase) new DialogBase(owner.activity).setAdapterItem(new ListAdapterItem())).show();
        // Passing -1 clears the selection so the entry is not left highlighted after the dialog
        // opens.
        owner.drawer.a(-1);
        return false;
    }
}
