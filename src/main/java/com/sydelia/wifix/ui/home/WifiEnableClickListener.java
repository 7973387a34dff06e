/*
 * Click listener on the wifi-off view's enable button; it hands the clicked view unchanged to the
 * main page's presenter.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

class WifiEnableClickListener implements View.OnClickListener {
    final MainPageView mainPageView;

    WifiEnableClickListener(MainPageView mainPageView) {
        this.mainPageView = mainPageView;
    }

    @Override
    public void onClick(View view) {
        this.mainPageView.presenter.onViewClick(view);
    }
}
