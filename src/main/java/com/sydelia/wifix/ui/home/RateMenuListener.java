/*
 * On a drawer item click, logs the rating event, shows a RatingDialog with a default DialogSize
 * over the owner's activity and clears the drawer selection.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.ui.widget.dialog.DialogSize;
import com.sydelia.wifix.ui.widget.dialog.RatingDialog;

class RateMenuListener implements Drawer.OnDrawerItemClickListener {
    final ToolbarView owner;

    RateMenuListener(ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_CLICK_MENU_RATE");

        new RatingDialog(owner.activity).setDialogSize(new DialogSize()).show();
        // -1 leaves no drawer item selected, so the entry does not stay highlighted once the
        // dialog is open.
        owner.drawer.setSelection(-1);
        return false;
    }
}
