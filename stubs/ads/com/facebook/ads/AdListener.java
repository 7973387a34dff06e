/*
 * Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdListener (an ad service
 * outside this project), with the three methods that the app's listener implements.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
