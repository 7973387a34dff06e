package com.sydelia.wifix.ui.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a long-pressed row to an index past the header views and the open group's placeholder row.
 */
class HotspotItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MainPageView owner;

    HotspotItemLongClickListener(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: 1 header and an empty open group turn position 3 into 1; negative results are
        // ignored.
        owner.clickedItemIndex = position - owner.hotspotList.getHeaderViewsCount() - owner.hotspotData
                .getEmptyStateFlag();
        if (owner.clickedItemIndex >= 0) {
            owner.presenter.onItemLongClick(owner.clickedItemIndex, view);
        }
        // Always returns true, so the long press is consumed even for rows that are ignored.
        return true;
    }

}
