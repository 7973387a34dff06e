package com.sydelia.wifix.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Untitled dialog whose content comes from createView, held in animTarget. dismissWithoutAnimation
 * closes it at once and then calls onDismissed.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected FrameLayout animTarget;
    private DialogSize dialogSize;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract View createView();

    public abstract void onDismissed();

    /**
     * Sets the dialog's width share; returns the dialog so show can follow.
     */
    public BaseDialog setDialogSize(DialogSize item) {
        dialogSize = item;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The wrapper is built here, so animTarget is null until the dialog is first created.
        animTarget = new FrameLayout(context);
        animTarget.addView(createView());
        setContentView(animTarget);

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Without a size the width wraps its content; e.g. 0.85 on a 1080 px screen gives 918 px.
        if (dialogSize != null) {
            width = (int) (context.getResources().getDisplayMetrics().widthPixels * dialogSize.widthScale);
        }
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismissWithoutAnimation() {
        super.dismiss();
        onDismissed();
    }
}
