/*
 * A drawer item listener that takes no action for any item, whether or not it is a
 * SecondaryDrawerItem, and returns false for every click.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;

class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    final ToolbarView owner;

    DrawerItemClickListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem iDrawerItem) {
        if (iDrawerItem instanceof SecondaryDrawerItem) {
        }
        // false tells the drawer the click was not consumed.
        return false;
    }
}
