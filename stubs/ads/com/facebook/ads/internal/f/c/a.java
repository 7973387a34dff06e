/*
 * Stand-in for a Facebook Audience Network SDK internal class (an ad service outside this
 * project): a plain video player view. While it plays it runs the two runnables of this package:
 * a$a sends the play report once the position passes g, a$b keeps the largest position in k.
 */
package com.facebook.ads.internal.f.c;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class a extends FrameLayout {
    final VideoView a;
    /** Position (ms) after which the play report is sent. */
    final int g;
    /** Largest position (ms) seen while playing. */
    int k;
    final Handler l = new Handler(Looper.getMainLooper());
    final Handler m = new Handler(Looper.getMainLooper());
    private final boolean autoplay;
    private final String videoPlayReportURI;

    public a(Context context, Uri videoUri, String videoPlayReportURI, boolean autoplay, int g) {
        super(context);
        this.videoPlayReportURI = videoPlayReportURI;
        this.autoplay = autoplay;
        this.g = g;
        a = new VideoView(context);
        a.setVideoURI(videoUri);
        addView(a);
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public String getVideoPlayReportURI() {
        return videoPlayReportURI;
    }

    public void start() {
        a.start();
        l.post(new a$a(this));
        m.post(new a$b(this));
    }

    public void stop() {
        l.removeCallbacksAndMessages(null);
        m.removeCallbacksAndMessages(null);
        a.stopPlayback();
    }
}
