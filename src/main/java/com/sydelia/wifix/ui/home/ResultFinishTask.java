package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.util.AppHelper;

/**
 * Resets the progress layout, shows the final status text, then may prompt after a second
 * connection.
 */
class ResultFinishTask implements Runnable {
    final ConnectResultPage activity;
    final String statusText;

    ResultFinishTask(ConnectResultPage activity, String statusText) {
        this.activity = activity;
        this.statusText = statusText;
    }

    @Override
    public void run() {
        activity.queryProgressLayout.stop();
        activity.showCongratulation(statusText);

        AppHelper.promptAfterSecondConnect(activity.activity);
    }
}
