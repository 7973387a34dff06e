package com.sydelia.wifix.ui.connect;

import static org.junit.Assert.assertEquals;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.util.LocationCallback;
import com.sydelia.wifix.util.LocationClientHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

/** Job 12: the one-shot location reaches AppConfig, latitude as latitude. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    @Test
    public void aFixIsKeptLatitudeAsLatitude() throws Exception {
        LocationClientHelper helper = LocationClientHelper.getInstance(RuntimeEnvironment.getApplication());
        Constructor<?> adapter = Class.forName("com.sydelia.wifix.util.LocationListenerAdapter")
                .getDeclaredConstructor(LocationClientHelper.class, LocationCallback.class);
        adapter.setAccessible(true);
        AMapLocationListener listener = (AMapLocationListener) adapter.newInstance(helper, new CredentialsCallback(null));
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setErrorCode(0);
        listener.onLocationChanged(fix);
        assertEquals("31.2", AppConfig.latitude);
        assertEquals("121.5", AppConfig.longitude);
    }
}
