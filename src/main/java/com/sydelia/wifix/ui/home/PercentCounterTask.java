package com.sydelia.wifix.ui.home;

/**
 * Counts signalLevelText up by one percent per run until percentMax.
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
            // Example: animDuration 1000 and percentMax 100 post the next step after 10 ms.
            // percentMax must not be 0.
            int duration = activity.animDelay / activity.signalScore;
            activity.handler.postDelayed(this, duration);
        }
    }
}
