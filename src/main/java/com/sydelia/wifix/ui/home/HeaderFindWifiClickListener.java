package com.sydelia.wifix.ui.home;

import android.view.View;

/**
 * Passes clicks on the not-connected header's find-free-wifi button to the presenter.
 */
class HeaderFindWifiClickListener implements View.OnClickListener {
    final MainPageView owner;

    HeaderFindWifiClickListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Same forwarding as FindFreeWifiClickListener; only the passed view tells the two apart.
        owner.presenter.onViewClick(v);
    }
}
