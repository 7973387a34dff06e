/*
 * Logs a navigation event to the analytics manager each time the drawer finishes opening or
 * closing. Opens and closes use different tags, and slide progress is ignored.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;

import com.sydelia.wifix.analytics.AnalyticsManager;

class DrawerListener implements Drawer.OnDrawerListener {
    final ToolbarView owner;

    DrawerListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_SLIDERIGHT_MENU");
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_SLIDELEFT_MENU");
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // do nothing
    }
}
