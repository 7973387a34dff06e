package com.sydelia.wifix.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sydelia.wifix.swift.R;

/**
 * Progress dialog with one line of text; resetMessage puts the default text back.
 */
public class LoadingDialog extends Dialog {
    private TextView messageText;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // dialog_loading must contain text_loading_message, or both setters throw on a null field.
        messageText = (TextView) findViewById(R.id.text_loading_message);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * Puts back the default loading text after setMessage.
     */
    public void resetMessage() {
        messageText.setText(R.string.text_dialog_loading);
    }
}
