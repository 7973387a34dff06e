package com.sydelia.wifix.ui.connect;

import com.sydelia.wifix.util.AppLogger;

/**
 * Receives the security check's score from the result page.
 */
class DetectionListener implements ConnectView
{
    final HotspotDetailPresenter context;

    DetectionListener(HotspotDetailPresenter context)
    {
        this.context = context;
    }

    @Override
    public void showProgress()
    {
    }

    @Override
    public void showState(int stateCode)
    {
        AppLogger.debug("security score = " + stateCode);
    }

    @Override
    public void hideProgress()
    {
    }
}
