/*
 * Ripple listener holding the result page; it takes no action when a ripple starts.
 */
package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.ui.widget.rippleLayout.RippleListener;

class RippleNoopListener implements RippleListener {
    final ConnectResultPage activity;

    RippleNoopListener(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void onRippleStarted() {
    }
}
