package com.sydelia.wifix.ui.connect;

import com.sydelia.wifix.util.AppLogger;

/**
 * Receives the security check's score from the result page.
 */
class DetectionListener implements ConnectView
{
    final HotspotDetailPresenter presenter;

    DetectionListener(HotspotDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void showProgress()
    {
    }

    @Override
    public void showState(int score)
    {
        // The score is only logged, and the progress calls do nothing here.
        AppLogger.debug("security score = " + score);
    }

    @Override
    public void hideProgress()
    {
    }
}
