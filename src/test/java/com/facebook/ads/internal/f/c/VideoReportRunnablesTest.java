package com.facebook.ads.internal.f.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.facebook.ads.internal.util.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The ad SDK's two video runnables, run by the stand-in player (a) while it plays: a$a
 * sends the play report once the position passes g, a$b keeps the largest position in k.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoReportRunnablesTest {
    @Test
    public void reportIsSentOnceAfterTheThresholdAndTheLargestPositionIsKept() {
        a player = new a(RuntimeEnvironment.getApplication(), Uri.parse("file:///ad.mp4"),
                "https://ads.example/video_play", true, 2000);
        int before = o.sent().size();
        player.start();

        // The runnables run only when the main looper is idled, so each seek is followed by idling
        // for the given time.
        player.a.seekTo(1500);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("below the threshold nothing is sent", before, o.sent().size());
        assertEquals(1500, player.k);

        // Past the threshold, 250 ms of looper time is enough for the report to go out.
        player.a.seekTo(3000);
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        List<String> sent = o.sent();
        assertEquals(before + 1, sent.size());
        assertTrue(sent.get(before), sent.get(before).startsWith("https://ads.example/video_play?"));
        assertTrue(sent.get(before), sent.get(before).contains("autoplay=1"));

        // After a rewind, neither another report nor a smaller stored position may follow.
        player.a.seekTo(500);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("the report goes once", before + 1, o.sent().size());
        assertEquals("a rewind keeps the largest position", 3000, player.k);
        player.stop();
    }
}
