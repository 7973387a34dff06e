/*
 * A click handler that turns wifi off through the presenter when the owner records it as on, and
 * otherwise asks the presenter to turn it on.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ToolbarView owner;

    ToggleClickListener(final ToolbarView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.wifiOn) {
            owner.toolbarPresenter.onSwitchOff();
        } else {
            owner.toolbarPresenter.onSwitchOn(true);
        }
    }
}
