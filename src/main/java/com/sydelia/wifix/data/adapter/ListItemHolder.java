package com.sydelia.wifix.data.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View Holder class for ListItem
 * 
 * @see WifiListAdapter#getView(int, View, ViewGroup)
 * 
 */
class ListItemHolder {
    TextView signalText;
    TextView nameText;
    ImageView indicator;
    TextView emptyTips;
}
