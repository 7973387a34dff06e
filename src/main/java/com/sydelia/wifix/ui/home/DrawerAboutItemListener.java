package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;

/**
 * Drawer "about" item: logs, opens the about page, then passes -1 to the drawer.
 */
class DrawerAboutItemListener implements com.mikepenz.materialdrawer.d {
    final ToolbarView toolbarView;

    DrawerAboutItemListener(ToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public boolean a(View view, int position, com.mikepenz.materialdrawer.model.a.a drawerItem) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_ABOUT");
        this.toolbarView.openAboutPage();
        this.toolbarView.drawer.a(-1);
        // Returning false leaves the event to the drawer's default handling.
        return false;
    }
}
