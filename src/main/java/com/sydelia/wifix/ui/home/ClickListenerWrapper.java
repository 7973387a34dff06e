/*
 * A dialog click listener that passes each click, with its dialog and button index, unchanged to
 * the wrapped listener. The owner reference is kept, but this class does not read it.
 */
package com.sydelia.wifix.ui.home;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

class ClickListenerWrapper implements DialogInterface.OnClickListener {
    final ToolbarView owner;
    final DialogInterface.OnClickListener listener;

    ClickListenerWrapper(final ToolbarView owner, final DialogInterface.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
