package com.facebook.ads.internal.f.c;

import com.facebook.ads.internal.util.o;
import com.facebook.ads.internal.util.t;
import com.facebook.ads.internal.util.u_2;

final class a$a extends u_2 {
    public a$a(a_2 videoPlayerView) {
        super(videoPlayerView);
    }

    @Override
    public void run() {
        a_2 videoPlayerView = (a_2) a();
        if (videoPlayerView != null) {
            // Fires the report at most once, after the position passes g; otherwise it polls again
            // every 250 ms.
            if (videoPlayerView.a_3.getCurrentPosition() > videoPlayerView.g) {
                new o(t.a(((a_2) a()).getContext(), videoPlayerView.getAutoplay(), true)).execute(new String[]{videoPlayerView.getVideoPlayReportURI()});
            } else {
                // Re-posting this same runnable keeps polling until the threshold is crossed or
                // a() returns null.
                videoPlayerView.l.postDelayed(this, 250);
            }
        }
    }
}
