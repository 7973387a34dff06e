package com.sydelia.wifix.ui.home;

/**
 * Counts securityLevelText up by one per run until securityScore, over counterDuration in all.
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
            // Example: counterDuration 1000 and securityScore 50 post the next step after 20 ms.
            // securityScore must not be 0.
            activity.handler.postDelayed(this, activity.counterDuration / activity.securityScore);
        }
    }

}
