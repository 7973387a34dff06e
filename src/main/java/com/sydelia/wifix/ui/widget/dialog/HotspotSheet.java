package com.sydelia.wifix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;

/**
 * Long-press dialog of a hotspot with no saved network: connect and share.
 */
public class HotspotSheet extends Dialog {

    public HotspotSheet(Context context) {
        this(context, R.layout.dialog_hotspot_sheet);
    }

    /**
     * Package-private, so only classes in this package can choose another layout.
     */
    HotspotSheet(Context context, int layout) {
        super(context);
        setContentView(layout);
    }

    public void setHotspot(WifiHotspots hotspot) {
        // The SSID becomes the dialog title; a null hotspot throws here.
        setTitle(hotspot.getSsid());
    }

    public void setConnectListener(View.OnClickListener listener) {
        findViewById(R.id.button_dialog_connect).setOnClickListener(listener);
    }

    public void setShareListener(View.OnClickListener listener) {
        findViewById(R.id.button_dialog_share).setOnClickListener(listener);
    }
}
