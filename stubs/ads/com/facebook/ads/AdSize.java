/*
 * Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdSize (an ad service outside
 * this project): the ad sizes that the app asks for.
 */
package com.facebook.ads;

public enum AdSize {
    RECTANGLE_HEIGHT_250
}
