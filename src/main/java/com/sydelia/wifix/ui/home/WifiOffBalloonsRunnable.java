package com.sydelia.wifix.ui.home;

/**
 * Posted 200 ms into the wifi-off animation: shows the four balloons of the off panel.
 */
class WifiOffBalloonsRunnable implements Runnable {
    final MainPageView owner;

    WifiOffBalloonsRunnable(MainPageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // All four show in one run at 200 ms, before the icon group appears at 700 ms.
        owner.wifiOffBalloon1.show();
        owner.wifiOffBalloon2.show();
        owner.wifiOffBalloon3.show();
        owner.wifiOffBalloon4.show();
    }
}
