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
        activity.levelText.setText("" + activity.counterValue);
        if (activity.counterValue < activity.counterMax) {
            activity.counterValue++;
            // Example: animDuration 1000 and counterMax 50 post the next step after 20 ms.
            // counterMax must not be 0.
            int duration = activity.animDuration / activity.counterMax;
            activity.handler.postDelayed(this, duration);
        }
    }

}
