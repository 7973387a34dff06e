package com.sydelia.wifix.ui.home;

import android.content.DialogInterface;

/**
 * Cancel button of the confirm dialog (113 no network, 114 forget): closes the dialog.
 */
class ConfirmDialogCancelListener implements DialogInterface.OnClickListener {
    final MainPageView owner;
    final int type;

    ConfirmDialogCancelListener(MainPageView owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Owner and type are kept but not read; every cancel only dismisses, whatever the type.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
