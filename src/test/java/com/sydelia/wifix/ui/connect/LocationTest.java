package com.sydelia.wifix.ui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.util.LocationCallback;
import com.sydelia.wifix.util.LocationClientHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The one-shot location reaches AppConfig, latitude as latitude, and no fix clears it. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /** A fresh client for this test's application: the singleton may hold a stopped one. */
    @Before
    public void resetClient() throws Exception {
        // The name must match LocationClientHelper's static field. A rename there makes this throw
        // NoSuchFieldException instead of silently reusing an old client.
        Field instance = LocationClientHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aFixIsKeptLatitudeAsLatitude() throws Exception {
        LocationClientHelper helper = LocationClientHelper.getInstance(RuntimeEnvironment.getApplication());
        // The adapter class is not public, so it is loaded by name and its (helper, callback)
        // constructor is opened. Changing that constructor's signature breaks this lookup.
        Constructor<?> adapter = Class.forName("com.sydelia.wifix.util.LocationListenerAdapter")
                .getDeclaredConstructor(LocationClientHelper.class, LocationCallback.class);
        adapter.setAccessible(true);
        // Calling the listener directly delivers the fix synchronously, so the asserts below need
        // no looper turns.
        AMapLocationListener listener = (AMapLocationListener) adapter.newInstance(helper, new LocationStoreCallback(null));
        AMapLocation fix = new AMapLocation("gps");
        // Latitude and longitude differ, so a swap of the two fields fails the asserts.
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        listener.onLocationChanged(fix);
        // AppConfig keeps coordinates as strings: 31.2 must read back exactly as "31.2".
        assertEquals("31.2", AppConfig.latitude);
        assertEquals("121.5", AppConfig.longitude);
    }

    @Test
    public void aFailedRequestClearsTheKeptFix() throws Exception {
        // A fix is preset so that null afterwards proves the failure cleared it, not that nothing
        // was ever stored.
        AppConfig.latitude = "31.2";
        AppConfig.longitude = "121.5";
        // The main screen's exit stops the client; the next start asks again.
        LocationClientHelper.getInstance(RuntimeEnvironment.getApplication()).stop();
        LocationClientHelper.getInstance(RuntimeEnvironment.getApplication())
                .requestLocation(new LocationStoreCallback(null));
        // The real AMap client works on its own threads and answers through the main looper; with
        // no location permission it reports error 12 after a few seconds.
        for (int i = 0; i < 600 && AppConfig.latitude != null; i++) {
            // At most 600 turns of 500 ms looper time and 50 ms real sleep, about 30 s of real
            // time. The loop ends as soon as latitude is null.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // The real sleep lets the client's own threads post their answer to the looper.
            Thread.sleep(50);
        }
        assertNull(AppConfig.latitude);
        assertNull(AppConfig.longitude);
    }
}
