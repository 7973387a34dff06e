/*
 * Last step of the result page: it stops the query progress, shows the congratulation for the
 * SSID, and then calls the helper's after-second-connect prompt with the page's activity.
 */
package com.sydelia.wifix.ui.home;

import com.sydelia.wifix.util.AppHelper;

class ResultFinishTask implements Runnable {
    final ConnectResultPage activity;
    final String ssid;

    ResultFinishTask(ConnectResultPage activity, String ssid) {
        this.activity = activity;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        activity.queryProgressLayout.stop();
        activity.showCongratulation(ssid);

        AppHelper.promptAfterSecondConnect(activity.activity);
    }
}
