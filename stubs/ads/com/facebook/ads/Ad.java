/*
 * Stand-in for the Facebook Audience Network SDK's com.facebook.ads.Ad (an ad service outside this
 * project): the ad that listeners are told about.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
