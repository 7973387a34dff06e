/*
 * Turns user actions on the hotspot list and connected header into connection steps, dialogs and
 * scans. It works only through the shared fields of the HotspotPresenter it holds: hotspots,
 * connectState, view, callback, activity and resources. A tap chooses between three paths: connect
 * with a saved configuration, connect with stored passwords, or ask for a password. Results from
 * that dialog come back through onHotspotAction, which prepares the hotspot and opens the result
 * page. Both methods store a HotspotMeta in AppConfig.lastHotspotMeta, and each of their paths
 * that opens the result page disconnects first.
 */
package com.sydelia.wifix.ui.connect;

import android.view.View;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.data.entity.HotspotMeta;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.widget.dialog.ActionDialog;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.WifiUtil;

import java.util.ArrayList;
import java.util.List;

class HotspotActionHandler implements HotspotActions {
    /**
     * Owner of all list state this handler reads and changes; the handler keeps no state of its
     * own.
     */
    final HotspotPresenter controller;

    HotspotActionHandler(HotspotPresenter controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (controller.hotspots == null ||
                controller.hotspots.size() <= position) {
            return;
        }

        // Usable hotspots move to the front of the shared list, in the order filterUsable returns
        // them, and position indexes that reordered list. For example, with [A, B, C] and usable
        // [C], position 0 picks C.
        List<WifiHotspots> usableSpots = WifiUtil.filterUsable(controller.hotspots);
        if (usableSpots != null && usableSpots.size() > 0) {
            controller.hotspots.removeAll(usableSpots);
            controller.hotspots.addAll(0, usableSpots);
        }

        WifiHotspots hotspot = controller.hotspots.get(position);

        // The logged level stays -1 when the list holds a null entry at this position.
        float signalLevel = -1;
        if (hotspot != null) {
            signalLevel = hotspot.getLevel();
        }

        AnalyticsManager.getInstance().logClickHotspot(WifiUtil.getInstance().getHotspotStatus(hotspot), (int)signalLevel);

        HotspotMeta hotspotMeta = new HotspotMeta();
        hotspotMeta.level = hotspot.getLevel();

        // A network id (0 or more) means the device already has a saved configuration, so stored
        // passwords are dropped and the saved network is used.
        int netId = WifiUtil.getInstance().getNetworkId(hotspot);
        if (netId >= 0) {
            hotspotMeta.type = "private";
            hotspot.clearPwds();
            hotspot.setNetworkId(netId);
            WifiUtil.getInstance().disconnect();
            controller.openResultPage(hotspot, 189, 11);
            AnalyticsManager.getInstance().logStartConnectWithoutInput(WifiUtil.getInstance().getHotspotStatus(hotspot), (int)signalLevel);
        } else if (hotspot.hasPwds()) {
            hotspotMeta.type = "shared";
            WifiUtil.getInstance().disconnect();
            controller.openResultPage(hotspot, 189, 12);
            AnalyticsManager.getInstance().logStartConnectWithoutInput(WifiUtil.getInstance().getHotspotStatus(hotspot), (int)signalLevel);
        } else {
            hotspotMeta.type = "private";
            controller.view.showConnectDialog(112, hotspot);
        }

        // Stored in all three branches, including the one that only opens a dialog.
        AppConfig.lastHotspotMeta = hotspotMeta;
    }

    @Override
    public void onItemLongClick(int position, View view) {
        // Logged before the bounds check, so out-of-range presses are still counted.
        AnalyticsManager.getInstance().logOtherBehavior("LJ_LONGPRESS_HOTSPOT");

        if (controller.hotspots == null ||
                controller.hotspots.size() <= position) {
            return;
        }

        // Reorders the same way as onItemClick, so a given position picks the same hotspot for a
        // tap and a long press.
        List<WifiHotspots> usableSpots = WifiUtil.filterUsable(controller.hotspots);
        if (usableSpots != null && usableSpots.size() > 0) {
            controller.hotspots.removeAll(usableSpots);
            controller.hotspots.addAll(0, usableSpots);
        }

        WifiHotspots hotspot = controller.hotspots.get(position);

        // Only the saved network id is attached for the dialog; unlike a tap, passwords are left
        // untouched and nothing is disconnected.
        int netId = WifiUtil.getInstance().getNetworkId(hotspot);
        if (netId >= 0) {
            hotspot.setNetworkId(netId);
        }

        AppLogger.debug("hotspot:" + hotspot.toString());

        controller.view.showHotspotDialog(controller.activity, hotspot);
    }

    @Override
    public void onHotspotAction(WifiHotspots hotspot, int type) {
        // startType starts at 189 and goType at -1. An unknown type switches startType to 188,
        // keeps goType at -1, and still disconnects and opens the result page.
        int startType = 189;
        int goType = -1;
        HotspotMeta hotspotMeta = new HotspotMeta();

        switch (type) {
            // Type 23 drops any saved network id and keeps the hotspot's existing passwords, with
            // go type 11.
            case 23:
                hotspotMeta.type = "shared";
                goType = 11;

                hotspot.resetNetworkId();
                break;
            // 21 and 25 share the 19 handling but switch startType to 188 first.
            case 21:
            case 25:
                startType = 188;
                // falls through
            case 19:
                hotspotMeta.type = "private";
                goType = 14;

                hotspot.resetNetworkId();

                // getFirstPwd is read before clearPwds empties the list. Its encrypted form then
                // becomes the only password, replacing any others.
                List<String> passwords = new ArrayList<>();
                passwords.add(AesEncryptor.getInstance().encrypt(hotspot.getFirstPwd()));
                hotspot.clearPwds();
                hotspot.setPwds(passwords);
                break;
            default:
                startType = 188;
                break;
        }

        AppConfig.lastHotspotMeta = hotspotMeta;

        // Runs for every type, before the result page opens.
        WifiUtil.getInstance().disconnect();

        controller.openResultPage(hotspot, startType, goType);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wifi_enable:
                AnalyticsManager.getInstance().logUserSwitch("LJ_CLICK_WIFI_ENABLE", null);
                controller.callback.requestWifiPermissions();
                break;
            case R.id.view_router:
            case R.id.text_connected_info:
                AnalyticsManager.getInstance().logOtherBehavior("LJ_CLICK_CONNECT_WIFI");

                // A new ActionDialog is built per click. Each of its three listeners gets this
                // handler and the dialog, so it can close the dialog after acting.
                ActionDialog dialog = new ActionDialog(controller.activity);

                dialog.setSecurityListener(new SecurityDetectListener(this, dialog));

                dialog.setShareListener(new ShareClickListener(this, dialog));

                dialog.setForgetListener(new ForgetClickListener(this, dialog));

                dialog.show();
                break;
            // Does the same work as ShareClickListener, but without a dialog to close.
            case R.id.button_share_on_connected_header:
                AnalyticsManager.getInstance().logUserShare("LJ_CLICK_SHARE", null);
                WifiHotspots hotspot = controller.connectState.getHotspot();
                if (hotspot != null) {
                    controller.view.showConnectDialog(110, hotspot);
                }
                break;
            // Does the same work as SecurityDetectListener, but without a dialog to close.
            case R.id.button_security_on_connected_header:
                AnalyticsManager.getInstance().logOtherBehavior("LJ_CLICK_SECURITY_DETECTION");
                WifiHotspots spot = controller.connectState.getHotspot();
                if (spot != null) {
                    AppLogger.debug("spot.level = " + spot.getLevel());
                    controller.openResultPage(spot, 187, 13);
                }
                break;
            // Both free-Wi-Fi buttons start the same scan: code 3 with no delay.
            case R.id.find_free_wifi:
                AnalyticsManager.getInstance().logOtherBehavior("LJ_REFRESS_FIND_FREEWIFI");
                controller.startScan(3, 0);
                break;
            case R.id.button_find_free_wifi_on_not_connected_header:
                AnalyticsManager.getInstance().logOtherBehavior("LJ_CLICK_FIND_FREE_WIFI");
                controller.startScan(3, 0);
                break;
        }
    }

    /**
     * Calls removeNetwork up to 5 times in a row with no pause, and stops at the first success. On
     * success it rescans after 2000 ms; otherwise it shows the forget-failed toast.
     */
    @Override
    public void retryForget(int netId) {
        boolean success = false;

        for (int i = 0; i < 5; i++) {
            AppLogger.error("" + i);
            if (WifiUtil.getInstance().removeNetwork(netId)) {
                success = true;
                break;
            }
        }

        if (success) {
            controller.startScan(2, 2000);
        } else {
            controller.view.showToast(controller.resources.getString(R.string.text_forget_failed));
        }
    }

    /**
     * Passes the code to the callback, which maps it to a toolbar shadow and background.
     */
    @Override
    public void applyBarStyle(int type) {
        controller.callback.applyBarStyle(type);
    }
}
