package com.sydelia.wifix.ui.home;

import android.view.View;

/**
 * Drawer item click hook whose only check has an empty body, so every click falls through
 * unhandled.
 */
class DrawerItemClickListener implements com.mikepenz.materialdrawer.e {
    final ToolbarView owner;

    DrawerItemClickListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(View view, int position, com.mikepenz.materialdrawer.model.a.a iDrawerItem) {
        if (iDrawerItem instanceof com.mikepenz.materialdrawer.model.k) {
        }
        // Returning false leaves the click to the drawer's default handling.
        return false;
    }
}
