package com.sydelia.wifix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.connect.WifiMainPresenter;

/**
 * Launcher: shows the main screen and forwards its lifecycle, intents, permission results and
 * handler messages to WifiMainPresenter.
 */
public class WifiXEntryActivity extends AppCompatActivity {
    /**
     * Read by SignedPayload; set in onCreate.
     */
    public static String packageName;

    WifiMainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static, so the value stays set after this activity is gone.
        packageName = getPackageName();
        setContentView(R.layout.activity_wifix_entry);

        presenter = new WifiMainPresenter(this);
        // The handler is made on the main thread here, so messages reach the presenter on that
        // thread.
        presenter.bindHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                presenter.handleMessage(msg);
            }
        });
        // On a fresh start savedInstanceState is null and is passed as is.
        presenter.restoreState(savedInstanceState);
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
        presenter.onPause();
        AnalyticsManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own onDestroy runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity handles no results itself, so every one must reach the presenter.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes first, and super then adds the view state to the same bundle.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; back on the closed drawer leaves the app.
        if (presenter.isDrawerOpen()) {
            presenter.closeDrawer();
        } else {
            // onExit runs only when the app is really leaving, not when a drawer is closed.
            presenter.onExit();
            super.onBackPressed();
        }
    }
}
