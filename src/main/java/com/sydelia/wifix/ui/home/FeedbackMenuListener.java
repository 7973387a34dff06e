/*
 * On a drawer item click, logs the feedback event, starts WifiXFeedbackActivity from the owner's
 * activity and clears the drawer selection.
 */
package com.sydelia.wifix.ui.home;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.ui.activity.WifiXFeedbackActivity;

class FeedbackMenuListener implements Drawer.OnDrawerItemClickListener {
    final ToolbarView owner;

    FeedbackMenuListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
        AnalyticsManager.getInstance().logNavigationBehavior("LJ_CLICK_MENU_FEEDBACK");
        owner.activity.startActivity(new Intent(owner.activity, WifiXFeedbackActivity.class));
        // -1 leaves no item selected, so the feedback entry does not stay highlighted when the
        // user comes back.
        owner.drawer.setSelection(-1);
        return false;
    }
}
