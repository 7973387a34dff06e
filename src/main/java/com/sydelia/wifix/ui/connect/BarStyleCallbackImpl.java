/*
 * Links the hotspot list's callback to WifiMainPresenter. Permission requests go straight to the
 * presenter. A style code picks the toolbar's shadow visibility and background drawable.
 */
package com.sydelia.wifix.ui.connect;

import android.content.res.Resources;

import com.sydelia.wifix.swift.R;

class BarStyleCallbackImpl implements BarStyleCallback {
    final WifiMainPresenter presenter;

    BarStyleCallbackImpl(WifiMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestWifiPermissions() {
        presenter.requestWifiPermissions();
    }

    @Override
    public void applyBarStyle(int type) {
        Resources res = presenter.activity.getResources();

        // Codes 33, 28, 34 and 35 each set shadow visibility and a background. Only 35 shows the
        // shadow. Any other code leaves the toolbar unchanged.
        switch (type) {
            case 33:
                presenter.barHelper.setShadowVisible(false);
                // 33 is the only case that uses a platform colour, so the toolbar becomes
                // transparent rather than taking an app colour.
                presenter.barHelper.setToolbarBackground(res.getDrawable(android.R.color.transparent));
                break;
            case 28:
                presenter.barHelper.setShadowVisible(false);
                presenter.barHelper.setToolbarBackground(res.getDrawable(R.color.half_half_bar_back));
                break;
            case 34:
                presenter.barHelper.setShadowVisible(false);
                presenter.barHelper.setToolbarBackground(res.getDrawable(R.color.bar_back));
                break;
            case 35:
                presenter.barHelper.setShadowVisible(true);
                presenter.barHelper.setToolbarBackground(res.getDrawable(R.color.bar_back));
                break;
        }
    }
}
