package com.sydelia.wifix.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.connect.HotspotDetailPresenter;

/**
 * Result page: connect, share or security check of the hotspot in the intent (start_type, go_type,
 * WifiHotspot); forwards its lifecycle, permission results and handler messages to
 * HotspotDetailPresenter.
 */
public class WifiXResultActivity extends AppCompatActivity {

    HotspotDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        presenter = new HotspotDetailPresenter(this);
        // The handler is created on the main thread, so presenter messages arrive there.
        presenter.init(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                presenter.handleMessage(msg);
            }
        }, getIntent());
        // The receiver is registered before startConnect, so the Wi-Fi broadcasts of this attempt
        // are not missed.
        presenter.registerStateReceiver();
        presenter.startConnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        AnalyticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Connecting stops before the receiver is removed, and both happen before super.
        presenter.stopConnect();
        presenter.unregisterStateReceiver();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
