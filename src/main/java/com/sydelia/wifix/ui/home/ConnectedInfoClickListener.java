/*
 * Click listener for the connected-info text in the main page's header; each click is handed
 * unchanged to the page's presenter.
 */
package com.sydelia.wifix.ui.home;

import android.view.View;

class ConnectedInfoClickListener implements View.OnClickListener {
    final MainPageView mainPageView;

    ConnectedInfoClickListener(MainPageView mainPageView) {
        this.mainPageView = mainPageView;
    }

    @Override
    public void onClick(View view) {
        this.mainPageView.presenter.onViewClick(view);
    }
}
