package com.sydelia.wifix.ui.home;

import android.view.View;

/**
 * Back click of the result page's toolbar: clears the page's connecting state.
 */
class ResultBackClickListener implements View.OnClickListener{
    final ConnectResultPage activity;

    ResultBackClickListener(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the connecting state is cleared; the clicked view is ignored.
        activity.clearConnectingState();
    }

}
