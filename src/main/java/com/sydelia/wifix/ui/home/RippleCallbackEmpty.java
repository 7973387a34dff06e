/*
 * A ripple listener that takes no action when the ripple starts. It is attached to the result
 * ripple.
 */
package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.ui.widget.rippleLayout.RippleListener;

class RippleCallbackEmpty implements RippleListener {
    final ConnectResultPage page;

    RippleCallbackEmpty(final ConnectResultPage page) {
        this.page = page;
    }

    @Override
    public void onRippleStarted() {
    }
}
