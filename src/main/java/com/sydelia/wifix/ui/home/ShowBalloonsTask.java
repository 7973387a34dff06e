/*
 * Runnable that calls the main page view's showBalloons each time it runs.
 */
package com.sydelia.wifix.ui.home;

class ShowBalloonsTask implements Runnable {
    final MainPageView owner;

    ShowBalloonsTask(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showBalloons();
    }
}
