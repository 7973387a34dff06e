/*
 * A Runnable that, when run, sets the given drawable as the background of the owner's toolbar.
 */
package com.sydelia.wifix.ui.home;

import android.graphics.drawable.Drawable;

class BackgroundSetter implements Runnable {
    final ToolbarView owner;
    final Drawable drawable;

    BackgroundSetter(final ToolbarView owner, final Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        owner.toolbar.setBackgroundDrawable(drawable);
    }
}
