package com.sydelia.wifix.ui.connect;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.ResultListener;

/**
 * Answer of the share upload: 200 says the password was shared, any other code says it failed.
 */
class ShareListener implements ResultListener
{
    final HotspotDetailPresenter presenter;

    ShareListener(HotspotDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object data, int code)
    {
        // Only exactly 200 counts as success and is logged; data is ignored, and any other code
        // shows the failure toast.
        if (200 == code)
        {
            AnalyticsManager.getInstance().logShareSuccess();
            presenter.detailView.showToast(presenter.resources.getString(R.string.text_result_share_success));
        }
        else
        {
            presenter.detailView.showToast(presenter.resources.getString(R.string.text_share_failure));
        }
    }
}
