package com.sydelia.wifix.ui.home;

import android.view.View;

/**
 * Click handler that clears the result page's connecting state.
 */
class ScanClickListener implements View.OnClickListener{
    final ConnectResultPage activity;

    ScanClickListener(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearConnectingState();
    }

}
