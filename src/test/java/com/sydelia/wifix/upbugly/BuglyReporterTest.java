package com.sydelia.wifix.upbugly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sydelia.wifix.util.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The log file is appended to, uploaded as one caught exception and cleared. Runs in its own
 * sandbox (for the Bugly shadow), so nothing here may load the native library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BuglyReporterTest.ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly.crashreport")
public class BuglyReporterTest {
    /** Records what is posted to Bugly as a caught exception. */
    @Implements(value = CrashReport.class, isInAndroidSdk = false)
    public static class ShadowCrashReport {
        /**
         * Static because postCatchedException is static. It is never cleared, so the test expects
         * its own upload to be the only post.
         */
        static final List<Throwable> posted = new ArrayList<>();

        @Implementation
        protected static void postCatchedException(Throwable throwable) {
            posted.add(throwable);
        }
    }

    static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.get(); i++) {
            // idle() runs only what is due now, and the sleep gives the reporter's writes time in
            // real time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.get());
    }

    @Test
    public void reporterAppendsUploadsAndClearsItsFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BuglyReporter reporter = new BuglyReporter().init(app, "report");
        File file = new File(BuglyReporter.filePath);
        reporter.appendLog("scan started");
        reporter.appendLog("connected");
        // Appends land later, so the test waits for the last line before comparing the whole file.
        waitFor(() -> FileUtils.readFile(file.getPath()).contains("connected"));
        // Each line goes in after " \n ", so "scan started" then "connected" give " \n scan
        // started \n connected".
        assertEquals(" \n scan started \n connected", FileUtils.readFile(file.getPath()));

        reporter.upload();
        waitFor(() -> ShadowCrashReport.posted.size() == 1 && FileUtils.readFile(file.getPath()).isEmpty());
        // The posted exception carries the log as its message.
        assertTrue(ShadowCrashReport.posted.get(0).getMessage().contains("scan started \n connected"));
    }
}
