package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.ui.widget.rippleLayout.RippleListener;

/**
 * Listener of the connected header's inner ripple; its callback does nothing.
 */
class InnerRippleListener implements RippleListener {
    final MainPageView owner;

    InnerRippleListener(MainPageView owner) {
        this.owner = owner;
    }

    /**
     * Empty: starting the inner ripple triggers nothing here; the owner is not read.
     */
    @Override
    public void onRippleStarted() {
    }
}
