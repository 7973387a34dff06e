package com.sydelia.wifix.ui.home;

/**
 * Counts signalLevelText up by one percent per run until signalScore.
 */
class PercentCounterTask implements Runnable {
    final ConnectResultPage activity;

    PercentCounterTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.signalLevelText.setText(activity.signalAnimStep + "%");
        if (activity.signalAnimStep < activity.signalScore) {
            activity.signalAnimStep++;
            // Example: counterDuration 1000 and signalScore 100 post the next step after 10 ms.
            // signalScore must not be 0.
            activity.handler.postDelayed(this, activity.counterDuration / activity.signalScore);
        }
    }
}
