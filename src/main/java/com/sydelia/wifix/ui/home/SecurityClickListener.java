/*
 * Click listener on the connected header's security button; it hands the clicked view unchanged to
 * the main page's presenter.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

class SecurityClickListener implements View.OnClickListener {
    final MainPageView mainPageView;

    SecurityClickListener(MainPageView mainPageView) {
        this.mainPageView = mainPageView;
    }

    @Override
    public void onClick(View view) {
        this.mainPageView.presenter.onViewClick(view);
    }
}
