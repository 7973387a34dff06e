package com.sydelia.wifix.ui.home;

import android.view.View;
import android.widget.AbsListView;

/**
 * Switches the toolbar style with the list position: transparent (33) while the list header is at
 * the top, solid with shadow (35) once it scrolls away or while only the find-free-wifi row with
 * its placeholder is shown.
 */
class HotspotListScrollListener implements AbsListView.OnScrollListener {
    final MainPageView owner;

    HotspotListScrollListener(MainPageView owner) {
        this.owner = owner;
    }

    /**
     * Unused; the style is reapplied on every onScroll, even when unchanged.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A first item above 0 means the header left the top; a visible placeholder forces the
        // solid style even at 0.
        if (firstVisibleItem > 0 || owner.findFreeWifiPlaceholder.getVisibility() == View.VISIBLE) {
            owner.presenter.applyBarStyle(35);
        } else {
            owner.presenter.applyBarStyle(33);
        }
    }
}
