/*
 * Runnable that sets the main page's enable-wifi button and wifi-disabled tips according to the
 * flag it was built with.
 */
package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.swift.R;

class WifiToggleTextTask implements Runnable {
    final MainPageView owner;
    final boolean enabling;

    WifiToggleTextTask(MainPageView owner, boolean enabling) {
        this.owner = owner;
        this.enabling = enabling;
    }

    @Override
    public void run() {
        // When true, it shows the in-progress pair of texts; when false, it restores the button's
        // enable label and the wifi-disabled tip.
        if (enabling) {
            owner.enableWifiButton.setText(owner.resources.getString(R.string.text_enabling));
            owner.wifiDisabledTips.setText(owner.resources.getString(R.string.text_wifi_enabling));
        } else {
            owner.enableWifiButton.setText(owner.resources.getString(R.string.text_enable));
            owner.wifiDisabledTips.setText(owner.resources.getString(R.string.text_wifi_disabled));
        }
    }

}
