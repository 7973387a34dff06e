/*
 * Stand-in for a Facebook Audience Network SDK internal class (an ad service outside this
 * project): builds the params of a video report.
 */
package com.facebook.ads.internal.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class t {
    public static Map<String, String> a(Context context, boolean autoplay, boolean inView) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("package", context.getPackageName());
        params.put("autoplay", autoplay ? "1" : "0");
        params.put("inview", inView ? "1" : "0");
        return params;
    }
}
