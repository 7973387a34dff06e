package com.sydelia.wifix.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.swift.R;

/**
 * The about screen: the app's name and version.
 */
public class WifiXAboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ((TextView) findViewById(R.id.about_app_name)).setText(R.string.app_name);
        // Stays empty if the package is not found, so the version line still shows.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.text_about_version, version));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every screen reports resume and pause in pairs to analytics.
        AnalyticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPause(this);
    }
}
