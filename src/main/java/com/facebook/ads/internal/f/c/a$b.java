package com.facebook.ads.internal.f.c;

import com.facebook.ads.internal.util.u;

final class a$b extends u<a> {
    public a$b(a videoPlayerView) {
        super(videoPlayerView);
    }

    @Override
    public void run() {
        a videoPlayerView = a();
        if (videoPlayerView != null) {
            int currentPosition = videoPlayerView.a.getCurrentPosition();
            // k only ever grows, so it keeps the largest position seen.
            if (currentPosition > videoPlayerView.k) {
                videoPlayerView.k = currentPosition;
            }
            // Reschedules itself every 250 ms with no stop condition here; it ends only when
            // a() returns null or the player's stop() clears its handler.
            videoPlayerView.m.postDelayed(this, 250);
        }
    }
}
