package com.sydelia.wifix.host;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the Wi-Fi radio stand-in ({@link WifiDevice}): Robolectric's WifiManager shadow, plus the
 * disconnect() that it leaves out, recorded for the radio to carry out, and scan results handed out
 * as fresh copies, as the system service does (the location library renames the ones it gets).
 * Installed for every test by robolectric.properties.
 */
@Implements(WifiManager.class)
public class ShadowWifiRadio extends ShadowWifiManager {
    boolean disconnectAsked;

    @Implementation
    protected boolean disconnect() {
        disconnectAsked = true;
        return true;
    }

    @Implementation
    protected List<ScanResult> getScanResults() {
        List<ScanResult> copies = new ArrayList<>();
        for (ScanResult result : super.getScanResults()) {
            copies.add(new ScanResult(result));
        }
        return copies;
    }
}
