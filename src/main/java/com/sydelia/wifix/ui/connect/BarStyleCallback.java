/*
 * Lets the hotspot list request Wi-Fi permissions and restyle the toolbar.
 */
package com.sydelia.wifix.ui.connect;

public interface BarStyleCallback {
    void requestWifiPermissions();

    void applyBarStyle(int type);
}
