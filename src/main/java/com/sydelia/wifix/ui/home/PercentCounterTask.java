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
        activity.signalLevelText.setText(activity.percentValue + "%");
        if (activity.percentValue < activity.percentMax) {
            activity.percentValue++;
            // Example: animDuration 1000 and percentMax 100 post the next step after 10 ms.
            // percentMax must not be 0.
            int duration = activity.animDuration / activity.percentMax;
            activity.handler.postDelayed(this, duration);
        }
    }
}
