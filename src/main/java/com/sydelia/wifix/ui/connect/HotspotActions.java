package com.sydelia.wifix.ui.connect;

import android.view.View;

import com.sydelia.wifix.data.entity.WifiHotspots;

/**
 * User actions on the hotspot list and the connected header, forwarded by the list view
 * (MainPageView).
 */
public interface HotspotActions {
    void onItemClick(int position, View view);

    void onItemLongClick(int position, View view);

    void onHotspotAction(WifiHotspots hotspot, int type);

    void onViewClick(View view);

    void retryForget(int netId);

    void applyBarStyle(int type);
}
