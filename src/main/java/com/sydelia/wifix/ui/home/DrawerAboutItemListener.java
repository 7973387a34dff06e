/*
 * Click handler for the About drawer item. It logs a navigation event, starts the about screen
 * through ToolbarView and then clears the drawer's selection so no item stays highlighted.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.sydelia.wifix.analytics.AnalyticsManager;

class DrawerAboutItemListener implements Drawer.OnDrawerItemClickListener {
    final ToolbarView toolbarView;

    DrawerAboutItemListener(ToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_ABOUT");
        this.toolbarView.openAboutPage();
        this.toolbarView.drawer.setSelection(-1);
        // Returning false leaves the click unconsumed, so the drawer library goes on with its
        // default handling.
        return false;
    }
}
