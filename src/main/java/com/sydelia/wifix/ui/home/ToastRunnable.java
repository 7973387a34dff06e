package com.sydelia.wifix.ui.home;

import android.widget.Toast;

/**
 * Runnable that shows the message as a short toast in the main page's activity.
 */
class ToastRunnable implements Runnable {
    final MainPageView owner;
    final String message;

    ToastRunnable(MainPageView owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, so this runs on the main thread, not a
        // worker.
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
    }
}
