package com.sydelia.wifix.ui.home;

import android.view.View;

/**
 * Passes share-popup clicks to the presenter.
 */
class SharePopupClickListener implements View.OnClickListener {
    final MainPageView owner;

    SharePopupClickListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.presenter.onViewClick(v);
    }
}
