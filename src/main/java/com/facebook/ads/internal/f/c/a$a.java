package com.facebook.ads.internal.f.c;

import com.facebook.ads.internal.util.o;
import com.facebook.ads.internal.util.t;
import com.facebook.ads.internal.util.u;

final class a$a extends u<a> {
    public a$a(a videoPlayerView) {
        super(videoPlayerView);
    }

    @Override
    public void run() {
        a videoPlayerView = a();
        if (videoPlayerView != null) {
            // Fires the report at most once, after the position passes g; otherwise it polls again
            // every 250 ms.
            if (videoPlayerView.a.getCurrentPosition() > videoPlayerView.g) {
                new o(t.a(videoPlayerView.getContext(), videoPlayerView.getAutoplay(), true)).execute(videoPlayerView.getVideoPlayReportURI());
            } else {
                // Re-posting this same runnable keeps polling until the threshold is crossed,
                // a() returns null or the player's stop() clears its handler.
                videoPlayerView.l.postDelayed(this, 250);
            }
        }
    }
}
