package com.sydelia.wifix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sydelia.wifix.swift.R;

/**
 * Actions on the connected network: security check, share and forget.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_action);
    }

    /**
     * Each setter looks the button up in dialog_action at call time; a missing id throws on the
     * null view.
     */
    public void setSecurityListener(View.OnClickListener listener) {
        findViewById(R.id.button_dialog_security).setOnClickListener(listener);
    }

    public void setShareListener(View.OnClickListener listener) {
        findViewById(R.id.button_dialog_share).setOnClickListener(listener);
    }

    public void setForgetListener(View.OnClickListener listener) {
        findViewById(R.id.button_dialog_forget).setOnClickListener(listener);
    }
}
