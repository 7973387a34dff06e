package com.sydelia.wifix.ui.home;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.ui.widget.dialog.DialogBase;
import com.sydelia.wifix.ui.widget.dialog.ListAdapterItem;

/**
 * Drawer entry that logs the tap, shows the invitation dialog and clears the drawer selection.
 */
class InvitationMenuListener implements Drawer.OnDrawerItemClickListener {
    final ToolbarView owner;

    InvitationMenuListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_INVITATION");
        ((DialogBase) new DialogBase(owner.activity).setAdapterItem(new ListAdapterItem())).show();
        // Passing -1 clears the selection so the entry is not left highlighted after the dialog
        // opens.
        owner.drawer.setSelection(-1);
        return false;
    }
}
