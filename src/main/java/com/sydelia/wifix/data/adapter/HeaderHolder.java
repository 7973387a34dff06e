package com.sydelia.wifix.data.adapter;

import android.widget.TextView;

/**
 * View Holder class for HeaderItem
 * 
 * @see WifiListAdapter#getHeaderView(int, View, ViewGroup)
 * 
 */
class HeaderHolder {
    TextView titleText;
    TextView countText;
}
