/*
 * Navigation-icon listener for the toolbar: each tap logs a menu-click analytics event and opens
 * the drawer. drawer stays null until setupDrawer has run, so that must come first.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;

class ToolbarNavClickListener implements View.OnClickListener {
    final ToolbarView toolbarView;

    ToolbarNavClickListener(ToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public void onClick(View view) {
        AnalyticsManager.getInstance().logOtherBehavior("LJ_CLICK_MENU");
        this.toolbarView.drawer.openDrawer();
    }
}
