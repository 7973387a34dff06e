package com.sydelia.wifix.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.sydelia.wifix.util.AppLogger;

/**
 * Maps a tapped list row to an index past the header views and the hotspotData rows.
 */
class HotspotItemClickListener implements AdapterView.OnItemClickListener {
    final MainPageView owner;

    HotspotItemClickListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLogger.debug("position = " + position);
        // Example: with 1 header and 3 hotspotData rows, position 6 gives 2; rows at or before
        // position 4 give a negative value and are ignored.
        owner.viewState = position - owner.hotspotList.getHeaderViewsCount() - owner.hotspotData
                .getCount();
        if (owner.viewState >= 0) {
            owner.presenter.onHotspotClick(owner.viewState, view);
        }
    }
}
