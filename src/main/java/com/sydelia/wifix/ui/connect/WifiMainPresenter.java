/*
 * Coordinates the main screen around one Activity: a toolbar helper, a permission requester and
 * the hotspot list presenter, all created in the constructor. bindHandler does the rest of the
 * setup. It links the list to the Handler, installs the switch and permission callbacks, starts
 * WiFiService and initialises the AES encryptor and decryptor. Lifecycle, intent and message calls
 * are forwarded to the hotspot list. A receiver for Wi-Fi state changes, registered at resume,
 * updates the toolbar and list.
 */
package com.sydelia.wifix.ui.connect;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydelia.wifix.permission.PermissionHelper;
import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.service.WiFiService;
import com.sydelia.wifix.ui.home.ToolbarView;
import com.sydelia.wifix.ui.notification.NotificationHelper;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.EncriptionJni;
import com.sydelia.wifix.util.LocationClientHelper;
import com.sydelia.wifix.util.WifiUtil;
import com.tencent.bugly.crashreport.CrashReport;

public class WifiMainPresenter extends BasePresenter {
    /**
     * Shared with the callback classes, which read it directly to restyle the toolbar and its
     * Wi-Fi icon.
     */
    ToolbarView barHelper;
    PermissionHelper permissionRequester;

    /**
     * WifiStateReceiver and WifiSwitchListener both reach the list through this field.
     */
    HotspotPresenter wifiListController;
    BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
    /**
     * Keeps registerWifiReceiver from registering the same receiver twice across repeated resumes.
     */
    boolean wifiReceiverRegistered;
    Handler handler;

    public WifiMainPresenter(Activity activity) {
        super(activity);

        wifiListController = new HotspotPresenter(activity);
        barHelper = new ToolbarView(activity);
        permissionRequester = new PermissionHelper(activity);
    }

    public void bindHandler(Handler handler) {
        this.handler = handler;

        // A failure in WifiUtil init is sent to the crash reporter, and setup continues.
        try {
            WifiUtil.getInstance().init(activity);
        } catch (Exception e) {
            e.printStackTrace();

            CrashReport.postCatchedException(e);
        }

        NotificationHelper.getInstance(activity).buildActions();

        barHelper.init();
        barHelper.setToolbarPresenter(new WifiSwitchListener(this));

        // initWifiCallbacks passes handler to the list, so it must run after the field is set
        // above.
        initWifiCallbacks();

        permissionRequester.setCallback(new WifiPermissionCallback(this));

        activity.startService(new Intent(activity, WiFiService.class));

        // Decryptor and encryptor get the same transformation and the same keys from
        // EncriptionJni. AesEncryptor is later used by HotspotActionHandler for hotspot passwords.
        AesDecryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        AesEncryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());

        WifiUtil.clearUserId(activity, AppHelper.getDeviceInfo(activity.getApplicationContext()));
    }

    private void initWifiCallbacks() {
        wifiListController.createView(handler);
        // Gives the list a route back to this presenter for permission requests and toolbar
        // styling.
        wifiListController.setCallback(new BarStyleCallbackImpl(this));
    }

    public void requestWifiPermissions() {
        // Request code 134 brings the result back through onRequestPermissionsResult to
        // permissionRequester, which calls WifiPermissionCallback.
        permissionRequester.requestPermissions(new String[] {
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        }, 134);
    }

    final void showWifiPermissionDialog() {
        barHelper.showWifiStatePermissionDialog(new SettingsDialogListener(this));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 134 is this presenter's Wi-Fi request and 133 belongs to the hotspot list; any other
        // code is dropped.
        switch (requestCode) {
            case 134:
                permissionRequester.handleResult(requestCode, permissions, grantResults);
                break;
            case 133:
                wifiListController.handlePermissionResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void onNewIntent(Intent intent) {
        wifiListController.onNewIntent(intent);
    }

    public void registerWifiReceiver() {
        if (wifiReceiverRegistered) {
            return;
        }
        wifiReceiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        activity.registerReceiver(wifiReceiver, filter);
    }

    public void unregisterWifiReceiver() {
        // Called from onDestroy. Unregistering a receiver that was never registered throws
        // IllegalArgumentException, so this relies on onResume having run first.
        activity.unregisterReceiver(wifiReceiver);
    }

    public void handleMessage(Message message) {
        wifiListController.handleMessage(message);
    }

    /**
     * The receiver is registered at the first resume and unregistered in onDestroy.
     */
    public void onResume() {
        wifiListController.onResume();

        registerWifiReceiver();
    }

    public void onPause() {
        wifiListController.onPause();
    }

    public void onStart() {
    }

    public void onDestroy() {
        unregisterWifiReceiver();
        wifiListController.destroy();
    }

    /**
     * Shuts down the list, the notification, the background service and location updates. The
     * receiver is left for onDestroy to unregister.
     */
    public void onExit() {
        wifiListController.reset();

        NotificationHelper.getInstance(activity).cancelNotification();

        activity.stopService(new Intent(activity, WiFiService.class));
        LocationClientHelper.getInstance(activity).stop();
    }

    public void saveState(Bundle savedInstanceState) {
        // State saved here is handed back to setupDrawer in restoreState.
        barHelper.saveDrawerState(savedInstanceState);
    }

    public void restoreState(Bundle savedInstanceState) {
        barHelper.setupDrawer(savedInstanceState);
    }

    public boolean isDrawerOpen() {
        return barHelper.isDrawerOpen();
    }

    public void closeDrawer() {
        // Closing is skipped when the drawer is already closed.
        if (barHelper.isDrawerOpen()) {
            barHelper.closeDrawer();
        }
    }
}
