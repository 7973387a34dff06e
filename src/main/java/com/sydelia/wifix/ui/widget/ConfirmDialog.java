package com.sydelia.wifix.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sydelia.wifix.swift.R;

/**
 * Yes/no dialog. Type 113 offers the mobile data settings when there is no network; every other
 * type confirms forgetting a saved network.
 */
public class ConfirmDialog extends AlertDialog {
    private final int type;

    public ConfirmDialog(Context context, int type) {
        super(context);
        this.type = type;
        // 113 is the only special type; 114 and any other value get the forget text.
        setMessage(context.getString(113 == type
                ? R.string.text_dialog_no_network_tips : R.string.text_dialog_forget_tips));
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        // Uses the same 113 test as the message, so the button label always matches it.
        setButton(BUTTON_POSITIVE, getContext().getString(113 == type
                ? R.string.text_dialog_settings : R.string.text_dialog_forget), listener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.text_dialog_cancel), listener);
    }
}
