/*
 * Runnable that stops the result page's query progress layout each time it is run.
 */
package com.sydelia.wifix.ui.home;

class StopProgressTask implements Runnable{
    final ConnectResultPage activity;

    StopProgressTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.queryProgressLayout.stop();
    }

}
