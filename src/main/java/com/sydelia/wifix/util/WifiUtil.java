/*
 * Process-wide wrapper over WifiManager that scans, builds and saves network configurations,
 * connects and forgets networks, and turns scan results into WifiHotspots entries for the rest of
 * the app. init must run before the instance methods, since it fetches the WifiManager and creates
 * the BuglyReporter that many calls log to. The scan results and the saved-network list are shared
 * instance state: WifiScanTask fills both, findConfiguredNetwork and forgetNetwork reuse the
 * cached saved list, and getNetworkId reloads it. Static helpers group hotspots by SSID, merge
 * stored passwords from a HotspotCache, filter and label entries, and send lists, single shares
 * and connect states with the user id held in SecureStorage.
 */
package com.sydelia.wifix.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.sydelia.wifix.data.ConnectEngine;
import com.sydelia.wifix.data.UidFile;
import com.sydelia.wifix.data.HotspotCache;
import com.sydelia.wifix.data.codec.SecureStorage;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.request.hotspot.HotspotListRequest;
import com.sydelia.wifix.share.ShareRequest;
import com.sydelia.wifix.state.StateParams;
import com.sydelia.wifix.state.StateRequest;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.upbugly.BuglyReporter;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WifiUtil {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static WifiUtil instance;

    /**
     * Application context kept from init; getActiveConnection passes it to isWifiConnected.
     */
    private Context appContext;

    /**
     * Null until init; package-visible so WifiScanTask can use it.
     */
    WifiManager wifiManager;
    /**
     * Cached saved networks. WifiScanTask and getNetworkId replace it, while findConfiguredNetwork
     * and forgetNetwork load it only when it is still null, so those two may see a list from
     * before the last add or remove.
     */
    List configuredNetworks;
    /**
     * Last non-empty scan with blank SSIDs dropped, filled by WifiScanTask; getSecurityType reads
     * it when building configurations, so a network missing from it is treated as open.
     */
    List scanResults;

    BuglyReporter buglyReporter;

    private boolean wifiInited = false;

    private WifiUtil() {
    }

    /**
     * The null check outside the lock skips synchronization once the instance exists; the second
     * check inside stops two threads that both saw null from each creating an instance.
     */
    public static WifiUtil getInstance() {
        if (instance == null) {
            synchronized (WifiUtil.class) {
                if (instance == null) {
                    instance = new WifiUtil();
                }
            }
        }
        return instance;
    }

    public void init(final Context context) {
        if (context == null)
            throw sneakyThrow(new Exception("A null context is used"));
        // appContext is refreshed on every call, while the WifiManager and reporter are created
        // only on a call that finds wifiManager still null.
        appContext = context.getApplicationContext();
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            buglyReporter = new BuglyReporter();
            buglyReporter.init(context, ConnectEngine.logFileName);
        }
        // wifiInited gates enableWifi, disableWifi, scan, connectNewNetwork and connectNetwork; it
        // stays false if the system service lookup returned null.
        if (wifiManager != null) wifiInited = true;
    }

    /**
     * Returns one of the WifiManager.WIFI_STATE_* values; wifiManager is null until init has run.
     */
    public int getWifiState() {
        return wifiManager.getWifiState();
    }

    /**
     * Returns true without a request when Wi-Fi is already enabled or enabling, and throws while
     * it is disabling. Otherwise (disabled or unknown) it returns whatever setWifiEnabled(true)
     * reports.
     */
    public boolean enableWifi() {
        if (!wifiInited)
            throw sneakyThrow(new Exception("Wifi has not inited"));
        boolean res = true;
        int wifiState = wifiManager.getWifiState();
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLING:
                throw sneakyThrow(new Exception("Wifi is disabling"));
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                break;
            default:
                res = wifiManager.setWifiEnabled(true);
                break;
        }
        return res;
    }

    /**
     * Disabling or disabled states fall through with nothing done, and the enabling state throws
     * instead of sending a request.
     */
    public void disableWifi() {
        if (!wifiInited)
            throw sneakyThrow(new Exception("Wifi has not inited"));
        int wifiState = wifiManager.getWifiState();
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLING:
                throw sneakyThrow(new Exception("Wifi is enabling"));
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_UNKNOWN:
                wifiManager.setWifiEnabled(false);
                break;
        }
    }

    /**
     * The callback runs on the new thread, not the caller's, so UI work in it has to be posted
     * back to the main thread.
     */
    public void scan(ResultListener callback) {
        if (!wifiInited)
            throw sneakyThrow(new Exception("Wifi has not inited"));
        new Thread(new WifiScanTask(this, callback)).start();
    }

    /**
     * Unlike scan, this only starts a system scan and returns its boolean; it neither waits for
     * nor stores results and is not gated by wifiInited.
     */
    public boolean startScan() {
        AppLogger.debug("isScanAvaliable");
        buglyReporter.appendLog("isScanAvaliable");
        return wifiManager.startScan();
    }

    /**
     * Saved SSIDs are stored in quotes, so they are stripped and trimmed before comparing with the
     * bare ssid; the first match wins and null means none is saved.
     */
    private WifiConfiguration findConfiguredNetwork(String ssid) {
        if (configuredNetworks == null) {
            configuredNetworks = wifiManager.getConfiguredNetworks();
        }
        if (configuredNetworks != null) {
            for (int i = 0; i < configuredNetworks.size(); i++) {
                if (ssid.equals(((WifiConfiguration) configuredNetworks.get(i)).SSID.replace("\"", "").trim())) {
                    return (WifiConfiguration) configuredNetworks.get(i);
                }
            }
        }
        return null;
    }

    // Security type of a scanned network: 0 = open, 1 = WEP, 2 = WPA
    private static int getSecurityType(List scanResults, String ssid, String bssid) {
        int type = 0;
        if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = (ScanResult) scanResults.get(i);
                // Both SSID and BSSID must match, and a later matching entry overwrites the type
                // found for an earlier one.
                if (ssid.equals(scanResult.SSID) && bssid.equals(scanResult.BSSID)) {
                    String scanCap = scanResult.capabilities.toLowerCase(Locale.getDefault());
                    if (-1 != scanCap.indexOf("wpa")) {
                        type = 2;
                    }
                    // WEP is tested after WPA, so capabilities containing both strings give 1;
                    // "[WPA2-PSK-CCMP][ESS]" gives 2 and "[ESS]" stays 0.
                    if (-1 != scanCap.indexOf("wep")) {
                        type = 1;
                    }
                }
            }
        }
        return type;
    }

    /**
     * With newConf true the result is a fresh config. With false, a saved config for the SSID is
     * reused and edited in place, keeping its networkId, and a fresh one is built only if none is
     * saved. Security fields then follow getSecurityType on the cached scan results.
     */
    public WifiConfiguration createWifiConfiguration(boolean newConf, String ssid, String bssid, String password) {

        WifiConfiguration conf;

        AppLogger.debug("SSID = " + ssid);
        AppLogger.debug("BSSID = " + bssid);

        if (ssid != null) {
            buglyReporter.appendLog("SSID = " + ssid);
        }
        if (bssid != null) {
            buglyReporter.appendLog("BSSID = " + bssid);
        }


        // This fresh config is discarded on the lookup path when a saved one exists.
        conf = new WifiConfiguration();
        conf.SSID = "\"" + ssid + "\"";
        if (!newConf) {
            conf = findConfiguredNetwork(ssid);
            if (conf != null) {
                AppLogger.debug("use exist config:" + conf.SSID + "," + conf.networkId);
                buglyReporter.appendLog("use exist config:" + conf.SSID + "," + conf.networkId);

            } else {
                conf = new WifiConfiguration();
                conf.SSID = "\"" + ssid + "\"";
            }
        }

        // Type 0 adds only key management NONE. Type 1 fills WEP key slot 0 and allows both shared
        // and open auth. Type 2 sets a quoted pre-shared key for WPA_PSK; the quotes mark the key
        // as an ASCII passphrase rather than hex.
        int type = getSecurityType(scanResults, ssid, bssid);
        AppLogger.debug("type:" + type);
        buglyReporter.appendLog("type:" + type);
        if (type == 0) {
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        if (1 == type) {
            conf.hiddenSSID = false;
            conf.wepKeys[0] = "\"" + password + "\"";
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.wepTxKeyIndex = 0;
        }
        if (2 == type) {
            conf.preSharedKey = "\"" + password + "\"";
            conf.hiddenSSID = false;
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.status = WifiConfiguration.Status.CURRENT;

        }
        return conf;
    }

    /**
     * Reuses the saved config for the SSID when one exists.
     */
    private WifiConfiguration findOrCreateConfig(String ssid, String bssid, String password) {
        return createWifiConfiguration(false, ssid, bssid, password);
    }

    /**
     * Always builds a new, unsaved config.
     */
    private WifiConfiguration createNewConfig(String ssid, String bssid, String password) {
        return createWifiConfiguration(true, ssid, bssid, password);
    }

    /**
     * Returns -1 on failure and the network id when enableNetwork succeeds. It returns 0 when
     * enableNetwork fails but saving and reconnecting both succeed.
     */
    public int connectNewNetwork(String ssid, String bssid, String password) {
        if (!wifiInited)
            throw sneakyThrow(new Exception("Wifi has not inited"));

        WifiConfiguration config = createNewConfig(ssid, bssid, password);
        int wifiId = wifiManager.addNetwork(config);
        AppLogger.debug("wifiId = " + wifiId + "  from new config");
        buglyReporter.appendLog("wifiId = " + wifiId + "  from new config");
        // A negative id means addNetwork failed; the id of a saved config for the SSID is then
        // used. If none is saved, the fresh config still carries WifiConfiguration's default
        // networkId of -1, which leads to the -1 return below.
        if (wifiId < 0) {
            config = findOrCreateConfig(ssid, bssid, password);
            wifiId = config.networkId;

        }
        AppLogger.debug("wifiID = " + wifiId);
        buglyReporter.appendLog("wifiID = " + wifiId);
        if (wifiId < 0) {
            return -1;
        } else {
            // Passing true disables the other saved networks so the system connects to this one.
            boolean enabled = wifiManager.enableNetwork(wifiId, true);
            if (!enabled) {
                if (wifiManager.saveConfiguration()) {
                    if (wifiManager.reconnect()) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
            return wifiId;
        }

    }

    /**
     * Disables any saved config for the SSID, then adds a fresh one; if that add fails, it deletes
     * the saved config and adds again. Returns true when the new network is enabled, or when
     * saving and reconnecting succeed after enabling fails.
     */
    public boolean replaceAndConnect(String ssid, String bssid, String password){
        boolean exists = false;
        boolean disable = false;
        int networkId = -1;
        WifiConfiguration conf = findConfiguredNetwork(ssid);
        if (conf != null) {
            exists = true;
            networkId = conf.networkId;
            AppLogger.debug("networkid exist,start disbale");
            buglyReporter.appendLog("networkid exist,start disbale");
            // Up to five disable attempts are made; the outcome is not checked afterwards, and
            // saveConfiguration runs either way.
            for (int i = 0; i < 5; i++) {
                disable = wifiManager.disableNetwork(networkId);
                if (disable) {
                    break;
                }

            }
            wifiManager.saveConfiguration();
        }


        WifiConfiguration config = createNewConfig(ssid, bssid, password);
        int wifiId = wifiManager.addNetwork(config);
        if (wifiId < 0){
            if (exists){
                if (conf != null) {
                    boolean removed = wifiManager.removeNetwork(conf.networkId);
                    // Counting the first call, removal is tried up to six times; the loop logs
                    // each result and stops at the first success.
                    for (int i =0;i<5;i++){
                        AppLogger.debug("isRemoved:"+removed);
                        buglyReporter.appendLog("isRemoved:"+removed);
                        if (removed)break;
                        removed = wifiManager.removeNetwork(conf.networkId);
                    }
                    if (removed){
                        config = createNewConfig(ssid, bssid, password);
                        wifiId = wifiManager.addNetwork(config);
                    }else {
                        AppLogger.debug("remove failed");
                        buglyReporter.appendLog("remove failed");
                        return false;
                    }
                }
            }
        }
        // Here wifiId is the first add's id, the retry's id after a removal, or still negative
        // when no config was saved.
        if (wifiId < 0){
            AppLogger.debug("networkId:"+wifiId);
            buglyReporter.appendLog("networkId:"+wifiId);
            return false;
        }else {
            boolean enabled = wifiManager.enableNetwork(wifiId,true);
            if (!enabled){
                if (wifiManager.saveConfiguration()) {
                    if (wifiManager.reconnect()){
                        return true;
                    }else {
                        return false;
                    }
                }else {
                    return false;
                }
            }else {
                return true;
            }
        }

    }


    /**
     * Passing true disables every other saved network; the id would come from getNetworkId or
     * connectNewNetwork.
     */
    public boolean connectNetwork(int networkId) {
        if (!wifiInited)
            throw sneakyThrow(new Exception("Wifi has not inited"));
        AppLogger.debug("connect with networkId:" + networkId);
        buglyReporter.appendLog("connect with networkId:" + networkId);
        return wifiManager.enableNetwork(networkId, true);
    }

    /**
     * Unlike findConfiguredNetwork, this always reloads the saved list and replaces the shared
     * cache. It returns -1 when no saved SSID matches after quote stripping.
     */
    public int getNetworkId(WifiHotspots wifiHotspots) {
        configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (int i = 0; i < configuredNetworks.size(); i++) {
                if (wifiHotspots.getSsid().equals(((WifiConfiguration) configuredNetworks.get(i)).SSID.replace("\"", "").trim())) {
                    return ((WifiConfiguration) configuredNetworks.get(i)).networkId;
                }
            }
        }
        return -1;
    }


    public boolean disconnect() {
        AppLogger.debug("disConnectWifi");
        buglyReporter.appendLog("disConnectWifi");
        return wifiManager.disconnect();
    }

    public static boolean isConnectedTo(WifiInfo wifiInfo, WifiHotspots wifiHotspots) {
        boolean res = false;
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            // getSSID wraps the name in quotes, so the first and last characters are cut:
            // "\"Cafe\"" becomes "Cafe" before the compare. A null wifiInfo gives false.
            ssid = ssid.substring(1, ssid.length() - 1);
            if (wifiHotspots.getSsid().equals(ssid)) {
                res = true;
            }
        }
        return res;
    }

    public WifiInfo getActiveConnection() {
        WifiInfo res = null;
        if (isWifiConnected(appContext)) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // A connection counts only when ConnectivityManager reports Wi-Fi connected, the
            // supplicant has finished, the network id is not -1 and an IP address is assigned;
            // otherwise the result is null.
            if (SupplicantState.COMPLETED == connectionInfo.getSupplicantState() && -1 != connectionInfo.getNetworkId() && (connectionInfo.getIpAddress() != 0))
                res = connectionInfo;
        }
        return res;
    }

    /**
     * Maps signal strength in dBm linearly onto 0..rate: -100 or below gives 0, -55 or above gives
     * rate, and -70 with rate 5 gives 30 * 5 / 45 = 3.33.
     */
    public static float calcLevelRatio(int level, float rate) {
        float res = rate;
        if (level <= -100) {
            res = 0;
        } else if (level < -55) {
            res = (level - -100) * rate / 45;
        }
        return res;
    }

    /**
     * Indices, SSIDs and BSSIDs come from the scan list in order. Level becomes a 0..100 score
     * built from the ratio rounded to two decimals, and the security type is found by searching
     * the same list.
     */
    public static List convertScanResults(List scanResults) {
        List list = new ArrayList();
        if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {

                WifiHotspots wifiHotspots = new WifiHotspots();
                wifiHotspots.setIdx(i);
                wifiHotspots.setSsid(((ScanResult) scanResults.get(i)).SSID);
                wifiHotspots.setBssid(((ScanResult) scanResults.get(i)).BSSID);
                try {
                    float level = calcLevelRatio(((ScanResult) scanResults.get(i)).level, 5F);
                    double wifiLevelTemp = (double) level / 5;
                    AppLogger.debug("before handle level = " + wifiLevelTemp);
                    // US symbols keep a dot decimal separator so parseDouble can read the output,
                    // whatever the default locale.
                    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                    double wifiLevel = Double.parseDouble(df.format(wifiLevelTemp));
                    AppLogger.debug("after handle level = " + wifiLevel);
                    // Worked through for -70 dBm: 3.33 / 5 = 0.6667, formatted as "0.67", parsed
                    // back to 0.67 and stored as 67; -50 dBm gives 100. If any step throws, the
                    // level stays unset and the exception goes to CrashReport.
                    level = (float) wifiLevel * 100;
                    wifiHotspots.setLevel(level);

                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }
                wifiHotspots.setWifiType(getSecurityType(scanResults, ((ScanResult) scanResults.get(i)).SSID, ((ScanResult) scanResults.get(i)).BSSID));
                AppLogger.debug("-------------------------------");
                AppLogger.debug("idx:" + i);
                AppLogger.debug("ssid:" + wifiHotspots.getSsid());
                AppLogger.debug("bssid:" + wifiHotspots.getBssid());
                AppLogger.debug("level:" + wifiHotspots.getLevel());
                AppLogger.debug("-------------------------------");
                list.add(wifiHotspots);
            }
        }
        return list;
    }

    /**
     * Returns the first hotspot whose SSID matches the active connection, or null when the list is
     * null, nothing is connected, or no SSID matches; BSSID is not compared.
     */
    public static WifiHotspots findConnectedHotspot(List list) {
        if (list != null) {
            WifiInfo wifiInfo = getInstance().getActiveConnection();
            if (wifiInfo != null) {
                for (int i = 0; i < list.size(); i++) {
                    WifiHotspots wifiHotspots = (WifiHotspots) list.get(i);
                    if (WifiUtil.isConnectedTo(wifiInfo, wifiHotspots))
                        return wifiHotspots;
                }
            }
        }
        return null;
    }

    /**
     * Removes every saved config whose SSID matches, trying each up to six times and saving the
     * configuration after each success; the cached saved list is loaded only if it is still null.
     */
    public void forgetNetwork(WifiHotspots wifiHotspots) {
        String ssid = wifiHotspots.getSsid();
        if (configuredNetworks == null) {
            configuredNetworks = wifiManager.getConfiguredNetworks();
        }
        for (int i = 0; configuredNetworks != null && i < configuredNetworks.size(); i++) {
            WifiConfiguration conf = (WifiConfiguration) configuredNetworks.get(i);
            if (ssid.equals(conf.SSID.replace("\"", "").trim())) {
                boolean removed = wifiManager.removeNetwork(conf.networkId);
                for (int j = 0; !removed && j < 5; j++) {
                    AppLogger.debug("remove failed");
                    buglyReporter.appendLog("remove failed");
                    removed = wifiManager.removeNetwork(conf.networkId);
                }
                if (removed) {
                    wifiManager.saveConfiguration();
                } else {
                    AppLogger.debug("remove failed");
                    buglyReporter.appendLog("remove failed");
                }
            }
        }
    }


    public boolean removeNetwork(int networkId) {
        return wifiManager.removeNetwork(networkId);
    }


    /**
     * Overwrites the stored user id at UidFile.path, which the upload and report methods below
     * load for each request.
     */
    public static void clearUserId(Context context, Map map) {
        SecureStorage.getInstance().save(UidFile.path, "");
    }

    /**
     * Shows the device's facts to the user, one "name: value" line each.
     */
    public static void showDeviceInfo(Activity activity, Map map) {
        StringBuilder text = new StringBuilder(activity.getString(R.string.text_device_info));
        // Lines follow the map's own key iteration order.
        for (Object key : map.keySet()) {
            text.append("\n").append(key).append(": ").append(map.get(key));
        }
        Toast.makeText(activity, text.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Each entry's idx is reset to its list position before sending; ListQueryCallback turns a 501
     * into a cleared user id and null data.
     */
    public static void uploadHotspots(Context context, List data, ResultListener callback) {
        Context appContext = context.getApplicationContext();
        for (int i = 0; i < data.size(); i++) {
            ((WifiHotspots) data.get(i)).setIdx(i);
        }
        HotspotListRequest req = new HotspotListRequest(appContext, SecureStorage.getInstance().load(UidFile.path), data);
        req.execute(new ListQueryCallback(context, appContext, callback));
    }

    public static void uploadHotspot(Context context, WifiHotspots wifiHotspots, ResultListener callback) {
        Context appContext = context.getApplicationContext();
        // ShareUploadCallback handles a 501 the same way.
        ShareRequest request = new ShareRequest(appContext, SecureStorage.getInstance().load(UidFile.path), wifiHotspots);
        request.execute(new ShareUploadCallback(context, appContext, callback));
    }

    public static void reportConnectState(Activity activity, WifiHotspots wifiHotspots, int state, ResultListener callback) {
        Context appContext = activity.getApplicationContext();
        StateRequest request = new StateRequest(appContext, SecureStorage.getInstance().load(UidFile.path));

        StateParams params = new StateParams(request);
        params.ssid = wifiHotspots.getSsid();
        params.bssid = wifiHotspots.getBssid();
        params.state = state;
        // Only the first stored password is sent; with none, an empty string is sent.
        params.password = wifiHotspots.hasPwds() ? wifiHotspots.getPwds().get(0) : "";

        request.applyParams(params);
        request.execute(new ResultForwarder(activity, appContext, callback));
    }

    /**
     * Consumes the input list. Each pass takes the head, collects it with every later entry that
     * has the same trimmed SSID and another BSSID, and removes that group from the input. Groups
     * of two or more are sorted by the entries' own ordering; the first becomes the representative
     * and carries the rest as relative spots.
     */
    public static List groupHotspotsBySsid(List wifiHotspots) {
        List list = new ArrayList<>();

        WifiHotspots resultWifiHotspots = null;
        List<WifiHotspots> tmp = null;
        WifiHotspots wh;
        // Example: [A/1, B/2, A/3] gives group {A/1, A/3} on the first pass and {B/2} on the
        // second, so two entries are returned.
        while (wifiHotspots.size() > 0) {
            WifiHotspots current = (WifiHotspots) wifiHotspots.get(0);
            tmp = new ArrayList<>();
            tmp.add(current);
            for (int j = 1; j < wifiHotspots.size(); j++) {
                wh = (WifiHotspots) wifiHotspots.get(j);
                if (current.getSsid().trim().equals(wh.getSsid().trim()) && !current.getBssid().equals(wh.getBssid())) {
                    tmp.add(wh);
                }
            }

            wifiHotspots.removeAll(tmp);
            if (tmp.size() > 1) {
                Collections.sort(tmp);
                resultWifiHotspots = tmp.get(0);
                tmp.remove(0);
                resultWifiHotspots.setRelativeSpots(tmp);
                resultWifiHotspots.propagateMaxState();
                list.add(resultWifiHotspots);
            } else {
                list.add(current);
            }

        }
        return list;
    }

    /**
     * Each entry is put under its SSID as key.
     */
    public static void putAllToCache(List list, HotspotCache cache) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                cache.put(((WifiHotspots) list.get(i)).getSsid(), (WifiHotspots) list.get(i));
            }
        }
    }

    /**
     * For each entry, the cached hotspot with that SSID gives its passwords to the entry itself
     * when the BSSIDs match, or else to any relative spot with the cached BSSID. Entries without a
     * cache hit are left unchanged.
     */
    public static void mergeWithCache(HotspotCache cache, List dist) {
        WifiHotspots tmp;
        List relativeHotspots;
        for (int i = 0; i < dist.size(); i++) {
            tmp = cache.get(((WifiHotspots) dist.get(i)).getSsid());
            if (tmp != null) {
                if (((WifiHotspots) dist.get(i)).getBssid().equals(tmp.getBssid())) {
                    ((WifiHotspots) dist.get(i)).setPwds(tmp.getPwds());
                } else {
                    relativeHotspots = ((WifiHotspots) dist.get(i)).getRelativeSpots();
                    for (int j = 0; j < relativeHotspots.size(); j++) {
                        if (((WifiHotspots) relativeHotspots.get(j)).getBssid().equals(tmp.getBssid())) {
                            ((WifiHotspots) relativeHotspots.get(j)).setPwds(tmp.getPwds());
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only the Wi-Fi NetworkInfo from ConnectivityManager; any context works, since its
     * application context is used.
     */
    public static boolean isWifiConnected(Context appContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }

    /**
     * Keeps open networks, those with a stored password, and those with a network id; the input
     * list is not modified.
     */
    public static List filterUsable(List data) {
        List list = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            WifiHotspots wifiHotspots = (WifiHotspots) data.get(i);
            if (wifiHotspots.getWifiType() == 0 || wifiHotspots.hasPwds() || wifiHotspots.hasNetworkId()) {
                list.add(wifiHotspots);
            }
        }
        return list;
    }

    /**
     * Possible results are OPEN or OPEN_SAVED for open networks, FREE or FREE_SAVED when a
     * password is known, and SAVED or NEED_PASSWORD otherwise. Each call reloads the saved-network
     * list through getNetworkId.
     */
    public static String getHotspotStatus(WifiHotspots wh) {
        String status;
        // KeyMgmt.NONE is 0, the same value getSecurityType gives open networks.
        boolean isOpen = wh.getWifiType() == WifiConfiguration.KeyMgmt.NONE;
        boolean hasPassword = wh.hasPwds();
        // Saved networks have ids from 0 up; -1 means none is saved.
        boolean hasNetworkId = WifiUtil.getInstance().getNetworkId(wh) >= 0;
        if (isOpen) {
            status = "OPEN";
            if (hasNetworkId) {
                status += "_SAVED";
            }
        } else if (hasPassword) {
            status = "FREE";
            if (hasNetworkId) {
                status += "_SAVED";
            }
        } else {
            status = "";
            if (hasNetworkId) {
                status += "SAVED";
            } else {
                status = "NEED_PASSWORD";
            }
        }
        return status;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original checked exception is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) so
        // the compiler treats that path as ending.
        throw (T) thrown;
    }


}
