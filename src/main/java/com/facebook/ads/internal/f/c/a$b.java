package com.facebook.ads.internal.f.c;

import com.facebook.ads.internal.util.u_2;

final class a$b extends u_2 {
    public a$b(a_2 videoPlayerView) {
        super(videoPlayerView);
    }

    @Override
    public void run() {
        a_2 videoPlayerView = (a_2) a();
        if (videoPlayerView != null) {
            if (videoPlayerView != null) {
                int currentPosition = videoPlayerView.a_3.getCurrentPosition();
                // k only ever grows, so it keeps the largest position seen.
                if (currentPosition > videoPlayerView.k) {
                    videoPlayerView.k = currentPosition;
                }
                // Reschedules itself every 250 ms with no stop condition here; it ends only when
                // a() returns null.
                videoPlayerView.m.postDelayed(this, 250);
            }
        }
    }
}
