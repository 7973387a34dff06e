package com.sydelia.wifix.ui.connect;

/**
 * Shows the connect dialog again for the same hotspot and start type.
 */
class RetryRunnable implements Runnable
{
    final HotspotDetailPresenter context;

    RetryRunnable(HotspotDetailPresenter context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        context.detailView.setHotspotStage(context.startType, context.hotspot);
    }
}
