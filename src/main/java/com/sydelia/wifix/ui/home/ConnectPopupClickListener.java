package com.sydelia.wifix.ui.home;

import android.view.View;

/**
 * Passes connect-popup clicks to the presenter.
 */
class ConnectPopupClickListener implements View.OnClickListener {
    final MainPageView owner;

    ConnectPopupClickListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.onViewClick(v);
    }
}
