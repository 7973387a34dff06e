package com.sydelia.wifix.ui.widget.dialog;

import android.content.Context;
import android.view.View;

import com.sydelia.wifix.swift.R;

/**
 * The invitation dialog: one button that shares the app with others.
 */
public class InviteDialog extends DialogContent {

    public InviteDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The show animator is set before the view is built; no hide animator is set, so it stays
        // null.
        setShowAnimator(new RotateFadeInAnimation(this));
        contentView = View.inflate(context, R.layout.dialog_invite, null);
        contentView.findViewById(R.id.invite_other).setOnClickListener(new InviteOtherClickListener(this));
        return contentView;
    }

    @Override
    public void onDismissed() {
    }
}
