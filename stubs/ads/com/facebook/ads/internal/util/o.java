/*
 * Stand-in for a Facebook Audience Network SDK internal class (an ad service outside this
 * project): sends a report to the URIs given to execute, with its params as the query. There is
 * no ad service here, so "sending" logs the report and keeps it in sent().
 */
package com.facebook.ads.internal.util;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class o {
    private static final List<String> SENT = new ArrayList<String>();
    private final Map<String, String> params;

    public o(Map<String, String> params) {
        this.params = params;
    }

    public void execute(String... uris) {
        for (String uri : uris) {
            Uri.Builder builder = Uri.parse(uri).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
            String report = builder.build().toString();
            Log.d("AdReport", report);
            synchronized (SENT) {
                SENT.add(report);
            }
        }
    }

    /** The reports sent so far, oldest first. */
    public static List<String> sent() {
        synchronized (SENT) {
            return new ArrayList<String>(SENT);
        }
    }
}
