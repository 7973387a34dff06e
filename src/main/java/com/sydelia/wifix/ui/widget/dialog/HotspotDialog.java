package com.sydelia.wifix.ui.widget.dialog;

import android.content.Context;
import android.view.View;

import com.sydelia.wifix.swift.R;

/**
 * Long-press dialog of a saved hotspot: connect, share and forget.
 */
public class HotspotDialog extends HotspotSheet {

    public HotspotDialog(Context context) {
        // Uses its own layout, which must also hold the connect and share buttons HotspotSheet
        // looks up.
        super(context, R.layout.dialog_hotspot);
    }

    public void setForgetListener(View.OnClickListener listener) {
        findViewById(R.id.button_dialog_forget).setOnClickListener(listener);
    }
}
