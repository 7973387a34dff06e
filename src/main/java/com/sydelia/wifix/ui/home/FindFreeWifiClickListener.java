/*
 * Click listener bound to the main page view; it forwards each click to that page's presenter,
 * passing the clicked view along.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

/**
 * Passes find-free-wifi button clicks to the presenter.
 */
class FindFreeWifiClickListener implements View.OnClickListener {
    final MainPageView owner;

    FindFreeWifiClickListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.onViewClick(v);
    }
}
