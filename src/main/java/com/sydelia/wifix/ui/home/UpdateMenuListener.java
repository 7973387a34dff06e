/*
 * On a drawer click, logs the update-check event and asks FirstRunHelper to check for an update.
 * It passes the activity, the id loaded from SecureStorage at UidFile.path, the Android id and a
 * fixed version string. It then clears the drawer selection.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.UidFile;
import com.sydelia.wifix.data.codec.SecureStorage;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.FirstRunHelper;

class UpdateMenuListener implements Drawer.OnDrawerItemClickListener {
    final ToolbarView owner;

    UpdateMenuListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
        try {
            AnalyticsManager.getInstance().logNavigationBehavior("LJ_CHECK_UPDATES");
            FirstRunHelper.checkUpdate(
                    owner.activity,
                    SecureStorage.getInstance().load(UidFile.path),
                    AppHelper.getAndroidId(owner.activity),
                    "V3.2.6");
        } catch (Exception ex) {
            // A failure while loading the id or checking is printed and swallowed. The drawer
            // selection is still cleared and the click still returns false.
            ex.printStackTrace();
        }
        owner.drawer.setSelection(-1);
        return false;
    }
}
