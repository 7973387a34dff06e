/*
 * Runs one Wi-Fi scan on the worker thread that WifiUtil.scan starts. It asks the system to scan,
 * then polls getScanResults for up to five seconds until the list is non-empty. It drops entries
 * with a blank SSID and copies the rest into WifiUtil's shared scanResults, which
 * createWifiConfiguration later reads for security types. It also refreshes
 * WifiUtil.configuredNetworks, then hands the list to the listener on this worker thread.
 */
package com.sydelia.wifix.util;

import android.net.wifi.ScanResult;

import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.List;

class WifiScanTask implements Runnable {
    final WifiUtil wifiUtil;
    final ResultListener callback;

    WifiScanTask(WifiUtil util, ResultListener cb) {
        wifiUtil = util;
        callback = cb;
    }

    @Override
    public void run() {
        if (wifiUtil.wifiManager.startScan()) {
            AppLogger.debug("Scan successfully");
            wifiUtil.buglyReporter.appendLog("Scan successfully");
        }
        List li = wifiUtil.wifiManager.getScanResults();
        long now = System.currentTimeMillis();
        long timeout = now + 5000;
        BuglyLog.i(AppLogger.TAG_PREFIX, li == null ? "li is null" : "" + li.size());
        // Poll for scan results for up to 5 seconds
        while (li == null || li.size() == 0) {
            li = wifiUtil.wifiManager.getScanResults();
            now = System.currentTimeMillis();
            if (now - timeout >= 0)
                break;
        }
        wifiUtil.configuredNetworks = wifiUtil.wifiManager.getConfiguredNetworks();
        if (wifiUtil.scanResults == null) wifiUtil.scanResults = new ArrayList();
        if (li != null && li.size() > 0) {
            AppLogger.debug("Size = " + li.size());
            wifiUtil.buglyReporter.appendLog("Size = " + li.size());
            for (int k = 0; k < li.size(); k++) {
                if (((ScanResult) li.get(k)).SSID.equals("")) {
                    li.remove(k);
                    // Step back so the element shifted into index k is checked too.
                    k--;
                }
            }
            wifiUtil.scanResults.clear();
            wifiUtil.scanResults.addAll(li);
        }
        // Code 200 is passed even when polling timed out with a null or empty list.
        callback.onResult(li, 200);
    }
}
