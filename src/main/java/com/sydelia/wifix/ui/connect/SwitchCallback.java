/*
 * Receives on and off events from the toolbar's Wi-Fi switch.
 */
package com.sydelia.wifix.ui.connect;

public interface SwitchCallback {
    void onSwitchOn(boolean show);

    void onSwitchOff();
}
