/*
 * Runs one connect attempt or security check on the result page for the hotspot passed in the
 * launching Intent. init does the setup. It stores the Handler, reads the hotspot, start type and
 * go type from the extras, and connects ConnectEngine to a ConnectResultHandler. startConnect
 * hands the hotspot to the engine. handleMessage turns incoming codes 297, 298 and 299 into engine
 * messages, but only while a connection is in progress. stopConnect clears that flag and releases
 * the engine and the view's resources.
 */
package com.sydelia.wifix.ui.connect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sydelia.wifix.data.ConnectEngine;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.home.ConnectResultPage;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.WifiUtil;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Drives the connect result page; messages go to ConnectEngine only while connecting is true.
 */
public class HotspotDetailPresenter extends BasePresenter {
    /**
     * Set only in init. sendDelayed and the start-type 187 path in loadConnectionData both post to
     * it.
     */
    Handler handler;
    ConnectResultPage detailView;
    /**
     * Created with the presenter, but it only receives broadcasts between registerStateReceiver
     * and unregisterStateReceiver.
     */
    BroadcastReceiver stateReceiver = new SupplicantReceiver(this);
    WifiHotspots hotspot;
    Resources resources;

    /**
     * Both stay -1 when the Intent lacks the extras. Since -1 is neither 187 nor 188, startConnect
     * then sends action 98.
     */
    int startType = -1;
    int goType = -1;
    /**
     * Gate for handleMessage. startConnect or the 187 path sets it, and stopConnect clears it.
     */
    boolean connecting = false;
    ConnectEngine connectEngine;
    private long startTime = 0;
    String connectedSsid = "";

    public HotspotDetailPresenter(Activity activity) {
        super(activity);

        // Built in the constructor, so the view exists before init shows it.
        detailView = new ConnectResultPage(activity);

        resources = activity.getResources();

        startTime  = System.currentTimeMillis();
    }

    public void init(Handler handler, Intent intent) {
        this.handler = handler;

        detailView.showResultPage();
        Bundle bundle = intent.getExtras();

        // Read as a Serializable under the key "WifiHotspot"; it stays null if that key is absent.
        hotspot = (WifiHotspots) bundle.getSerializable("WifiHotspot");

        startType = intent.getIntExtra("start_type", -1);
        goType = intent.getIntExtra("go_type", -1);

        // Must come after startType is read, because loadConnectionData branches on it. It also
        // comes after handler is stored, because the 187 path posts to it.
        loadConnectionData();

        detailView.setConnectView(new DetectionListener(this));
    }

    /**
     * The upload reports back through ShareListener. An exception thrown by the call itself is
     * sent to the crash reporter and shown as a share-failure toast.
     */
    void shareHotspot(WifiHotspots hotspot) {
        try {
            WifiUtil.uploadHotspot(activity, hotspot, new ShareListener(this));
        } catch (Exception e) {
            e.printStackTrace();

            CrashReport.postCatchedException(e);

            detailView.showToast(resources.getString(R.string.text_share_failure));
        }
    }

    /**
     * Posts EntryLauncher to the UI thread, so this may be called from a background thread.
     */
    final void returnToEntryOnUiThread() {
        activity.runOnUiThread(new EntryLauncher(this));
    }

    /**
     * Requires init() first, since handler is null until init runs.
     */
    public void sendDelayed(int what, Object obj, long delayInMs) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;

        handler.sendMessageDelayed(msg, delayInMs);
    }

    /**
     * Synchronized on the presenter. 299 becomes 99, 297 becomes 101 and 298 becomes 100; any
     * other code is ignored.
     */
    public synchronized void handleMessage(Message message) {
        Message msg = Message.obtain();

        switch (message.what) {
            case 299:
                AppLogger.debug("MSG_CONNECT_SUCCESS");
                AppLogger.debug("isConnecting = " + connecting);

                // Success is forwarded only if WifiUtil also reports an active connection, so the
                // incoming message alone is not enough.
                if (connecting && WifiUtil.getInstance().getActiveConnection() != null) {
                    AppLogger.debug("SIGNAL_CONNECT_SUCCESS");

                    msg.what = 99;
                    if (connectEngine != null)
                        connectEngine.handleMessage(msg);
                }
                break;
            case 297:
                AppLogger.debug("MSG_WIFI_ERROR_AUTHENTICATION");
                if (connecting) {
                    msg.what = 101;
                    if (connectEngine != null) {
                        connectEngine.handleMessage(msg);
                    }
                }
                break;
            case 298:
                if (connecting) {
                    msg.what = 100;
                    if (connectEngine != null)
                        connectEngine.handleMessage(msg);
                }
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Listens for supplicant and network state changes. Pair it with unregisterStateReceiver,
     * since Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered.
     */
    public void registerStateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        activity.registerReceiver(stateReceiver, filter);
    }

    public void unregisterStateReceiver() {
        activity.unregisterReceiver(stateReceiver);
    }

    private void loadConnectionData() {
        // Start code 187 is a security check that counts as connecting at once and starts the
        // detection stage after 2000 ms.
        if (187 == startType) {
            connecting = true;
            detailView.startSecurityDetection();

            detailView.startConnectingDots();
            detailView.hideConnectingText();
            handler.postDelayed(new HotspotStageRunnable(this), 2000);
        }

        // Each load hands the engine to the view and sets a new ConnectResultHandler as the
        // engine's listener, so engine results reach this presenter.
        connectEngine = ConnectEngine.getInstance(activity);
        detailView.setConnectEngine(connectEngine);
        connectEngine.setListener(new ConnectResultHandler(this));
    }

    /**
     * Does nothing for start type 187, because loadConnectionData already began that detection.
     * Start type 188 sends action 97 and anything else sends 98; for example, 189 from a list tap
     * gives 98.
     */
    public void startConnect() {
        try {
            if (187 != startType) {
                int action = 188 == startType ? 97 : 98;

                connecting = true;
                Message msg = Message.obtain();
                msg.what = action;
                msg.obj = hotspot;

                // The view gets the SSID and action code before the engine starts, so the page
                // shows its state first.
                detailView.setResultState(hotspot.getSsid(), msg.what);
                detailView.startConnectingDots();

                connectEngine.handleMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        detailView.refreshView();
    }

    /**
     * Clears connecting first, so late system messages are ignored, then releases the
     * connect engine.
     */
    public void stopConnect() {
        connecting = false;

        if (connectEngine != null) {
            connectEngine.unregister();
            connectEngine.release();
            connectEngine = null;
        }
        // Ad and executor teardown run whether or not an engine existed.
        detailView.destroyAd();
        detailView.shutdownExecutor();
    }
}
