package com.sydelia.wifix.ui.home;

import android.content.DialogInterface;

/**
 * Forwards the location permission dialog's allow click unchanged to the wrapped listener.
 */
class PermissionAllowListener implements DialogInterface.OnClickListener {
    final MainPageView owner;
    final DialogInterface.OnClickListener listener;

    PermissionAllowListener(MainPageView owner, DialogInterface.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // listener must be non-null; dialog and which pass through unchanged, and owner is never
        // read.
        listener.onClick(dialog, which);
    }
}
