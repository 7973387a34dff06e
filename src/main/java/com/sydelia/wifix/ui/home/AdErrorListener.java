/*
 * Ad listener for the result page that reports load errors: each error message goes to the debug
 * log and into the connect engine's Bugly reporter log, while load and click events are ignored.
 */
package com.sydelia.wifix.ui.home;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.AppLogger;

class AdErrorListener implements AdListener {
    final ConnectResultPage activity;

    AdErrorListener(ConnectResultPage activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AppLogger.debug("adError:" + adError.getErrorMessage());
        BuglyReporter reporter = activity.connectEngine.getBuglyReporter();
        // The reporter can be absent; in that case the error is only logged locally.
        if (reporter != null) {
            reporter.appendLog("adError:" + adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

}
