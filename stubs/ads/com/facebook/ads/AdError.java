/*
 * Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdError (an ad service outside
 * this project): why an ad did not load.
 */
package com.facebook.ads;

public class AdError {
    /** What the stand-in AdView always reports: the service has no ad to show. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
