/*
 * Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdView (an ad service outside
 * this project): a plain empty view that loads nothing; loadAd() tells the listener that there is
 * no ad (AdError.NO_FILL).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener adListener;

    /** The placement and size would choose the ad; the stand-in has none to show. */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }

    @Override
    public void destroy() {
        adListener = null;
    }
}
