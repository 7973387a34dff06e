/*
 * Copies each reported longitude and latitude into the global AppConfig fields, replacing earlier
 * values.
 */
package com.sydelia.wifix.ui.connect;

import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.util.LocationCallback;

class LocationStoreCallback implements LocationCallback {
    final HotspotPresenter presenter;

    LocationStoreCallback(HotspotPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Arguments arrive longitude first, the reverse of the assignment order below.
     */
    @Override
    public void onLocation(String longitude, String latitude) {
        AppConfig.latitude = latitude;
        AppConfig.longitude = longitude;
    }
}
