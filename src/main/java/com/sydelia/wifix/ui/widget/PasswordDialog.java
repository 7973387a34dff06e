package com.sydelia.wifix.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.sydelia.wifix.swift.R;

/**
 * Asks for a hotspot's password. Type 112 connects with it; every other type shares it.
 */
public class PasswordDialog extends AlertDialog {
    private final int type;
    private EditText passwordInput;

    /**
     * Only the positive label depends on type; content and input are the same for connect and
     * share.
     */
    public PasswordDialog(Context context, int type) {
        super(context);
        this.type = type;
        View contentView = View.inflate(context, R.layout.dialog_password, null);
        passwordInput = (EditText) contentView.findViewById(R.id.edit_password);
        setView(contentView);
    }

    public String getPassword() {
        // Returns the text as typed, possibly empty, with no trimming.
        return passwordInput.getText().toString();
    }

    public void setPasswordVisible(Boolean visible) {
        // The text class stays and only the variation changes; a null Boolean throws when unboxed.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(112 == type
                ? R.string.text_dialog_connect : R.string.text_dialog_share), listener);
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, getContext().getString(R.string.text_dialog_cancel), listener);
    }
}
