package com.sydelia.wifix.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydelia.wifix.analytics.AnalyticsManager;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.data.UidFile;
import com.sydelia.wifix.data.codec.SecureStorage;
import com.sydelia.wifix.data.entity.HotspotMeta;
import com.sydelia.wifix.data.entity.HotspotRecord;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.request.Callback;
import com.sydelia.wifix.request.comment.CommentRequest;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback screen: sends the typed comment with what the device sees (nearby hotspots, the
 * connected one, location, operator) and shows the server's answer.
 */
public class WifiXFeedbackActivity extends AppCompatActivity {
    private EditText commentText;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        commentText = (EditText) findViewById(R.id.feedback_comment);
        resultText = (TextView) findViewById(R.id.feedback_result);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent as typed, even when empty.
                sendComment(commentText.getText().toString());
            }
        });
    }

    private void sendComment(String comment) {
        HotspotRecord record = new HotspotRecord();
        // This is the device id. The user id goes separately with the request.
        record.setDevId(AppHelper.getAndroidId(this));
        record.setOther(comment);

        List<HotspotMeta> aps = new ArrayList<>();
        if (AppConfig.lastHotspots != null) {
            // The cast holds only while lastHotspots holds WifiHotspots. Anything else throws
            // ClassCastException here.
            for (Object item : AppConfig.lastHotspots) {
                WifiHotspots hotspot = (WifiHotspots) item;
                HotspotMeta ap = new HotspotMeta();
                ap.ssid = hotspot.getSsid();
                ap.bssid = hotspot.getBssid();
                ap.level = hotspot.getLevel();
                // Only ssid, bssid and level are sent, so type stays null for nearby hotspots.
                aps.add(ap);
            }
        }
        record.setAps(aps);
        // connectedMeta starts empty, so a null ssid means no connected hotspot, and connectedAp
        // then stays null.
        if (AppConfig.connectedMeta.ssid != null) {
            record.setConnectedAp(AppConfig.connectedMeta);
        }
        record.setLatitude(AppConfig.latitude);
        record.setLongitude(AppConfig.longitude);
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The registered operator's name, which is empty when there is none, for example without a
        // SIM.
        record.setOperator(telephony.getNetworkOperatorName());

        // The user id is read again from the file at UidFile.path on every send.
        new CommentRequest(this, SecureStorage.getInstance().load(UidFile.path), record)
                .execute(new Callback() {
                    @Override
                    public void onResult(int code, Object result) {
                        // Any result, null included, is shown as text. The code is not checked.
                        resultText.setText(String.valueOf(result));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.getInstance().onPause(this);
    }
}
