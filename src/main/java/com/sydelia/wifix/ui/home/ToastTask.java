/*
 * Runnable that shows the given message as a short toast, using the result page's activity as
 * context; post it to the UI thread.
 */
package com.sydelia.wifix.ui.home;

import android.widget.Toast;

class ToastTask implements Runnable {
    final ConnectResultPage activity;
    final String message;

    ToastTask(ConnectResultPage activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.activity, message, Toast.LENGTH_SHORT).show();
    }
}
