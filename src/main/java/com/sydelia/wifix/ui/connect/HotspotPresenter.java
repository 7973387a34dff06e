/*
 * Drives the main hotspot list screen. It reacts to the Wi-Fi state on resume, asks for location
 * permission, scans, and pushes results through a Handler whose message codes chain the steps. A
 * scan posts code 3 (show the list, then query the server through code 8) or code 4 (merge cached
 * passwords through refreshCurrentData), and code 2 finally installs the list. Server replies
 * return through SpotListCallback and network changes through NetworkStateReceiver as codes 9 and
 * 10. Status values 29 to 32 set both the view state and the bar style, and createView must run
 * before any message is sent, since it supplies the handler.
 */
package com.sydelia.wifix.ui.connect;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.data.ConnectStateStore;
import com.sydelia.wifix.data.adapter.WifiListAdapter;
import com.sydelia.wifix.data.entity.HotspotMeta;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.permission.PermissionCallback;
import com.sydelia.wifix.permission.PermissionHelper;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.activity.WifiXResultActivity;
import com.sydelia.wifix.ui.home.MainPageView;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.FirstRunHelper;
import com.sydelia.wifix.util.LocationClientHelper;
import com.sydelia.wifix.util.WifiUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HotspotPresenter extends BasePresenter
{
    /**
     * Static, so it is shared by every instance and outlives this presenter; whichever first-query
     * path finishes first clears it and records the first run, and all later queries log as
     * refreshes.
     */
    public static boolean isFirstRun = true;

    private Handler handler;
    private WifiListAdapter adapter;
    MainPageView view;
    PermissionHelper permissionHelper;
    LocationClientHelper locationHelper;
    BarStyleCallback callback;
    Resources resources;
    List<WifiHotspots> hotspots = null;
    /**
     * Flipped once by the first WifiScanCallback, so the scan-size analytics event is logged only
     * once per presenter.
     */
    AtomicBoolean scanned = new AtomicBoolean(false);

    /**
     * Holds the permission flag, status and connected hotspot; handleMessage reads it to skip a
     * rescan when the same SSID is still connected.
     */
    ConnectStateStore connectState = new ConnectStateStore();
    BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    /**
     * Keeps repeated onResume calls from registering the receiver twice.
     */
    boolean networkReceiverRegistered;

    private HotspotActions viewListener = new HotspotActionHandler(this);

    private PermissionCallback permissionCallback = new PermissionResultCallback(this);

    public HotspotPresenter(Activity activity)
    {
        super(activity);

        resources = activity.getResources();
        view = new MainPageView(activity);
        permissionHelper = new PermissionHelper(activity);
    }

    public View createView(Handler handler)
    {
        this.handler = handler;
        View rootView = view.createView();
        view.setPresenter(viewListener);

        permissionHelper.setCallback(permissionCallback);

        AnalyticsManager.getInstance().logNetworkStatus(activity);

        return rootView;
    }

    public void setCallback(BarStyleCallback callback)
    {
        this.callback = callback;
    }

    public void setLoading(boolean loading)
    {
        view.setWifiEnabling(loading);
    }

    public void disableWifi()
    {
        // Exceptions from the Wi-Fi manager are printed and swallowed, so callers get no sign that
        // disabling failed.
        try
        {
            WifiUtil.getInstance().disableWifi();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Statuses 29, 30 and 31 all select bar style 33, and 32 selects 35; any other status updates
     * the store and view but leaves the bar alone. setCallback must have been called first, or the
     * switch dereferences null.
     */
    void updateResult(String ssid, int status)
    {
        connectState.setState(status);
        view.setViewState(status, ssid);

        switch (status)
        {
            case 29:
            case 30:
            case 31:
                callback.applyBarStyle(33);
                break;
            case 32:
                callback.applyBarStyle(35);
                break;
        }
    }

    private void showCurrentWifi()
    {
        // The SSID is unquoted for display; status 30 is used when there is an active connection
        // and 31 when there is none.
        WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
        if (wifiInfo != null)
        {
            String ssid = wifiInfo.getSSID().replace("\"", "");
            updateResult(ssid, 30);
        }
        else
        {
            updateResult(null, 31);
        }
    }


    public void requestLocationPermission()
    {
        // The request goes out only while the store's permission flag is clear; start() sets it
        // and showWifiOff clears it. The answer comes back through handlePermissionResult into
        // permissionCallback.
        if (!connectState.isPermissionGranted())
        {
            AppLogger.debug("showWifiOnView");
            permissionHelper.requestPermissions(new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    133);
        }
    }

    void showWifiOff(int wifiState)
    {
        // The permission is asked for again and the connected hotspot is forgotten around the
        // switch to the Wi-Fi-off view. The state then ends as 29.
        connectState.clearPermissionGranted();
        view.setWifiEnabling(false);
        view.showWifiOffView(wifiState);
        connectState.clearConnectedHotspot();
        updateResult(null, 29);
    }

    // The scan result is posted to the handler with messageCode after delayMillis
    void startScan(final int messageCode, final long delayMillis)
    {
        AppLogger.debug("code = " + messageCode);

        // On any exception the error goes to the crash reporter and a scan-error toast is shown;
        // no message is posted, so the message chain stops there.
        try
        {
            WifiUtil.getInstance().scan(new WifiScanCallback(this, messageCode, delayMillis));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CrashReport.postCatchedException(e);

            view.showToast(resources.getString(R.string.text_scan_error));
        }
    }

    /**
     * Without a list, a fresh scan posts straight to code 2, skipping the server query. With a
     * list, cached passwords are merged in and a copy is posted as code 2. The status is 30 when
     * connected; otherwise it is 32 if the cache had entries and 31 if it did not.
     */
    final void refreshCurrentData()
    {
        WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
        String ssid = null;
        int status = 31;
        if (wifiInfo != null)
        {
            ssid = wifiInfo.getSSID().replace("\"", "");
            status = 30;
        }

        if (hotspots == null || hotspots.size() <= 0)
        {
            startScan(2, 0);
        }
        else
        {
            if (AppConfig.hotspotCache.size() > 0)
            {
                WifiUtil.mergeWithCache(AppConfig.hotspotCache, hotspots);
                if (wifiInfo == null)
                {
                    status = 32;
                }
            }
            // A copy is posted because setHotspots clears and refills the field list; handing it
            // the field list itself would empty the source before copying.
            List spots = new ArrayList();
            spots.addAll(hotspots);
            sendDelayedMessage(2, spots, 0);
        }

        updateResult(ssid, status);
    }

    public void handleScanResult(List result)
    {
        // The query is skipped only when both checks fail; dialog 113 is then shown, the
        // connecting indicator is turned off, and the failure is logged as first-run or refresh.
        if (!AppHelper.isNetworkAvailable(activity) && !AppHelper.isMobileDataConnected(activity))
        {
            view.showConfirmDialog(113, null);
            view.setConnecting(false, null);

            if (isFirstRun)
            {
                isFirstRun = false;
                FirstRunHelper.markRun(activity);
                AnalyticsManager.getInstance().logFirstQueryFailed("NO_NETWORK");
            }
            else
            {
                AnalyticsManager.getInstance().logRefreshQueryFailed("NO_NETWORK");
            }

            return;
        }

        // Each grouped hotspot expands into its individual entries for upload; if the result is
        // empty, no query is sent and the connecting indicator is left unchanged.
        List metas = new ArrayList();
        for (int i = 0; i < result.size(); i++)
        {
            WifiHotspots spot = (WifiHotspots) result.get(i);
            metas.addAll(spot.flattenSpots());
        }

        if (metas.size() != 0)
        {
            view.setConnecting(true, null);
            // The start time goes to the callback so it can log how long the query took.
            WifiUtil.uploadHotspots(activity, metas, new SpotListCallback(this, System.currentTimeMillis()));
        }
    }

    public void openResultPage(WifiHotspots hotspot, int startType, int goType)
    {
        Intent intent = new Intent();
        intent.putExtra("start_type", startType);
        intent.putExtra("go_type", goType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("WifiHotspot", hotspot);
        intent.putExtras(bundle);
        intent.setClass(activity, WifiXResultActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Dropping the adapter makes the next setHotspots build a new one and hand it to the view.
     */
    public void clearData()
    {
        AppLogger.debug("clearCurrentData");
        adapter = null;
        hotspots = null;
    }

    /**
     * The field list is reused in place. Saved network ids (0 or more) are copied onto entries.
     */
    private void setHotspots(List hotspots)
    {
        if (this.hotspots == null)
        {
            this.hotspots = new ArrayList();
        }
        this.hotspots.clear();
        this.hotspots.addAll(hotspots);

        for (int i = 0; i < this.hotspots.size(); i++)
        {
            WifiHotspots spot = this.hotspots.get(i);
            int netId = WifiUtil.getInstance().getNetworkId(spot);
            if (netId >= 0)
            {
                spot.setNetworkId(netId);
            }
        }

        // A new adapter reaches the view only the first time or after clearData; later calls
        // refresh the existing adapter.
        if (adapter == null)
        {
            adapter = new WifiListAdapter(activity, hotspots);
            view.setHotspots(adapter);
        }
        else
        {
            adapter.updateHotspots(this.hotspots);
        }
    }

    public void sendDelayedMessage(int code, Object data, long delayMillis)
    {
        // Message.obtain takes a message from the platform pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = data;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 2:
                // Whatever list is posted also becomes the app-wide AppConfig.lastHotspots before
                // it is shown.
                AppConfig.lastHotspots = (ArrayList) msg.obj;
                setHotspots(AppConfig.lastHotspots);
                break;
            case 3:
            {
                ArrayList spots = (ArrayList) msg.obj;
                AppConfig.lastHotspots = spots;
                setHotspots(AppConfig.lastHotspots);
                // Code 3 shows the local scan at once, then queues code 8 with the same list to
                // start the server password query.
                sendDelayedMessage(8, spots, 0);
                break;
            }
            case 4:
            {
                ArrayList spots = (ArrayList) msg.obj;
                AppConfig.lastHotspots = spots;
                // Code 4 only stores the list; refreshCurrentData then either merges the cache and
                // posts 2, or rescans if the list came back empty.
                if (hotspots == null)
                {
                    hotspots = new ArrayList();
                }

                hotspots.clear();
                hotspots.addAll(spots);

                refreshCurrentData();
                break;
            }
            case 8:
                handleScanResult((List) msg.obj);
                break;
            case 9:
            {
                AppLogger.debug("MSG_CONNECT_SUCCESS");
                // Code 9 follows a connect broadcast. The connected meta is refreshed; if the
                // store already records this SSID as connected nothing more happens, otherwise a
                // code 4 rescan rebuilds the list. Without an active connection the message does
                // nothing.
                WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
                if (wifiInfo != null)
                {
                    String ssid = wifiInfo.getSSID().replace("\"", "");
                    AppConfig.connectedMeta.ssid = wifiInfo.getSSID().replace("\"", "");
                    AppConfig.connectedMeta.bssid = wifiInfo.getBSSID();
                    if (connectState.isConnected() && connectState.getConnectedSsid().equals(ssid))
                    {
                        break;
                    }
                    startScan(4, 0);
                }
            }
            break;
            case 10:
                // Code 10 acts only while a hotspot is recorded as connected. The store is cleared
                // afterwards, so later disconnect broadcasts are ignored until a hotspot is
                // recorded again.
                if (connectState.isConnected())
                {
                    AppLogger.debug("MSG_DISCONNECT");
                    AppConfig.connectedMeta = new HotspotMeta();
                    startScan(4, 0);
                    connectState.clearConnectedHotspot();
                }
                break;
        }
    }

    public void registerNetworkReceiver()
    {
        if (networkReceiverRegistered)
        {
            return;
        }
        networkReceiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        activity.registerReceiver(networkReceiver, filter);
    }

    public void unregisterNetworkReceiver()
    {
        activity.unregisterReceiver(networkReceiver);
    }

    public void onNewIntent(Intent intent)
    {
        AppLogger.debug("onNewIntent");
        // -1 is the default when the extra is missing, which matches no case. -8 also opens
        // connect dialog 110 for the current connection, if there is one.
        int wifixAction = intent.getIntExtra("wifix_call_type", -1);
        intent.getAction();

        switch (wifixAction)
        {
            case -10:
                AnalyticsManager.getInstance().logCustomEvent("LJ_CLICK_NOTIFICATION_CONNECT");
                break;
            case -9:
                AnalyticsManager.getInstance().logUserOther("LJ_CLICK_NOTIFICATION_HOME",null);
                break;
            case -8:
                AnalyticsManager.getInstance().logUserShare("LJ_CLICK_NOTIFICATION_SHARE",null);
                WifiInfo wifiInfo = WifiUtil.getInstance().getActiveConnection();
                if (wifiInfo != null)
                {
                    WifiHotspots spot = new WifiHotspots();
                    spot.setSsid(wifiInfo.getSSID().replace("\"", ""));
                    spot.setBssid(wifiInfo.getBSSID());
                    view.showConnectDialog(110, spot);
                }
                break;
        }
    }

    public void onResume()
    {
        AppLogger.debug("onStart");
        registerNetworkReceiver();
        // Enabled leads to the permission request; disabled or enabling shows the Wi-Fi-off view;
        // any other state leaves the screen unchanged.
        int wifiState = WifiUtil.getInstance().getWifiState();
        switch (wifiState)
        {
            case WifiManager.WIFI_STATE_ENABLED:
                AppLogger.debug("WIFI_ON");
                requestLocationPermission();
                break;
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                showWifiOff(wifiState);
                break;
        }
    }

    public void onPause()
    {

    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults)
    {
        permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    /**
     * Must pair with onResume; a second unregister without a register throws.
     */
    public void destroy()
    {
        unregisterNetworkReceiver();
        view.dismissPopup();
    }

    public void reset()
    {
        clearData();
    }

    final void start()
    {
        try
        {
            // When startScan reports false, no scan runs and the location permission dialog is
            // shown with a listener that opens settings.
            if (WifiUtil.getInstance().startScan())
            {
                connectState.markPermissionGranted();
                view.showWifiOnView();
                showCurrentWifi();
                // A non-empty password cache selects code 4 (local merge); otherwise code 3 sends
                // the list to the server first.
                int code = AppConfig.hotspotCache.size() > 0 ? 4 : 3;
                startScan(code, 0);
                locationHelper = LocationClientHelper.getInstance(activity);
                locationHelper.requestLocation(new LocationStoreCallback(this));
            }
            else
            {

                view.showLocationPermissionDialog(new OpenSettingsListener(this));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
