package com.sydelia.wifix.ui.home;

/**
 * Counts levelText up by one per run until counterMax, spreading the steps over animDuration.
 */
class CounterTask implements Runnable {

    final ConnectResultPage activity;

    CounterTask(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.securityLevelText.setText("" + activity.securityAnimStep);
        if (activity.securityAnimStep < activity.securityScore) {
            activity.securityAnimStep++;
            // Example: animDuration 1000 and counterMax 50 post the next step after 20 ms.
            // counterMax must not be 0.
            int duration = activity.animDelay / activity.securityScore;
            activity.handler.postDelayed(this, duration);
        }
    }

}
