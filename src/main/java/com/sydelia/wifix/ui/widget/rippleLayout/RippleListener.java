/*
 * Callback that RippleLayout.start invokes on every call, running or not.
 */
package com.sydelia.wifix.ui.widget.rippleLayout;

/**
 * 动画执行监听
 */
public interface RippleListener {

    void onRippleStarted();
}
