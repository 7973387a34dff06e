/*
 * On a drawer item click, logs the invitation event, shows an InviteDialog with a default
 * DialogSize over the owner's activity and clears the drawer selection.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.ui.widget.dialog.InviteDialog;
import com.sydelia.wifix.ui.widget.dialog.DialogSize;

class InvitationMenuListener implements Drawer.OnDrawerItemClickListener {
    final ToolbarView owner;

    InvitationMenuListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_INVITATION");
        new InviteDialog(owner.activity).setDialogSize(new DialogSize()).show();
        // -1 leaves no drawer item selected, so the entry does not stay highlighted while the
        // dialog is open or afterwards.
        owner.drawer.setSelection(-1);
        return false;
    }
}
