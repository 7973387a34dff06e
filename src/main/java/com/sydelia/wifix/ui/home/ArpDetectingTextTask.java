/*
 * Runnable that sets the result page's connecting title to the ARP-detecting text; because it
 * changes a view, run it on the UI thread.
 */
package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.swift.R;

class ArpDetectingTextTask implements Runnable {
    final ConnectResultPage activity;

    ArpDetectingTextTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connectingTitle.setText(activity.resources
                .getString(R.string.text_arp_detecting));
    }
}
