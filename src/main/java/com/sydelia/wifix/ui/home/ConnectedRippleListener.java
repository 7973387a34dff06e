package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.ui.widget.rippleLayout.RippleListener;

/**
 * Listener of the connected header's outer ripple; its callback does nothing.
 */
class ConnectedRippleListener implements RippleListener {
    final MainPageView owner;

    ConnectedRippleListener(MainPageView owner) {
        this.owner = owner;
    }

    /**
     * Empty: nothing follows the ripple start, and the owner is not read.
     */
    @Override
    public void onRippleStarted() {
    }
}
