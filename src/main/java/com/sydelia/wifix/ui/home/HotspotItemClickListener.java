package com.sydelia.wifix.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.sydelia.wifix.util.AppLogger;

/**
 * Maps a tapped list row to an index past the header views and the open group's placeholder row.
 */
class HotspotItemClickListener implements AdapterView.OnItemClickListener {
    final MainPageView owner;

    HotspotItemClickListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLogger.debug("position = " + position);
        // Example: with 1 header and an empty open group (its placeholder row first), position 3
        // gives 1; the header and the placeholder give a negative value and are ignored.
        owner.clickedItemIndex = position - owner.hotspotList.getHeaderViewsCount() - owner.hotspotData
                .getEmptyStateFlag();
        if (owner.clickedItemIndex >= 0) {
            owner.presenter.onItemClick(owner.clickedItemIndex, view);
        }
    }
}
