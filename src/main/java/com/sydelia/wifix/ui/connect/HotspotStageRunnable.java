package com.sydelia.wifix.ui.connect;

/**
 * Sets the detail view's hotspot stage for the start type and hotspot.
 */
class HotspotStageRunnable implements Runnable
{
    final HotspotDetailPresenter presenter;

    HotspotStageRunnable(HotspotDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        // startType and hotspot are read when this runs, not when it is made, so later changes to
        // them apply.
        presenter.detailView.setHotspotStage(presenter.startType, presenter.hotspot);
    }
}
