package com.sydelia.wifix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;

import com.facebook.FacebookSdk;
import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.data.codec.SecureStorage;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.EncriptionJni;
import com.sydelia.wifix.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

/** The app's start, the stored id and the logger's levels. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startSetsUpAnalyticsStatsLoggingAndCrashReports() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WifixApplication);
        assertTrue(FacebookSdk.isInitialized());
        // The count is 1 because the application was created once for this test.
        assertEquals(1, app.getSharedPreferences("wifix_stats", Context.MODE_PRIVATE).getInt("start_count", 0));
        assertSame(app, AppLogger.getContext());
    }

    @Test
    public void storedIdRoundTripsEncrypted() throws Exception {
        // Both must be initialised with the same transformation and keys before save and load.
        AesEncryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        AesDecryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "uid").getPath();
        SecureStorage.getInstance().save(path, "user-42");
        // The file holds the cipher text, not the plain id.
        assertNotEquals("user-42", FileUtils.readFile(path));
        assertEquals("user-42", SecureStorage.getInstance().load(path));

        FileUtils.writeFile(path, "not a cipher text");
        // Text that does not decrypt loads as "" rather than throwing.
        assertEquals("", SecureStorage.getInstance().load(path));
    }

    /**
     * Clears AppLogger's cached statics so the next log call loads its settings again.
     */
    private static void reset(String... names) throws Exception {
        for (String name : names) {
            Field field = AppLogger.class.getDeclaredField(name);
            field.setAccessible(true);
            // A primitive boolean field cannot be set to null, so those are set to false.
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    private static int logged() {
        ShadowLog.clear();
        AppLogger.debug("d");
        AppLogger.info("i");
        AppLogger.error("e");
        // Each call logs three entries under WIFIX: all three at level 4, two at level 2 and none
        // at -1.
        return ShadowLog.getLogsForTag("WIFIX").size();
    }

    @Test
    public void loggerTakesTheFileThenMetaDataThenTheSwitch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Mounting external storage lets the config file be written in its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File config = new File(Environment.getExternalStorageDirectory(), "lj_log_config.properties");
        config.getParentFile().mkdirs();

        reset("configLoaded", "metaLoaded", "properties", "metaLogLevel");
        AppLogger.setEnabled(false);
        assertEquals("manifest sets no level, switched off", 0, logged());
        AppLogger.setEnabled(true);
        assertEquals("default level (4) logs all", 3, logged());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("loglevel", "-5");
        reset("metaLoaded", "metaLogLevel");
        assertEquals("meta-data beats the switch, clamped to -1", 0, logged());

        try (FileWriter out = new FileWriter(config)) {
            out.write("loglevel=9\n");
        }
        assertEquals("the file beats meta-data, clamped to 4", 3, logged());
        config.delete();
        // The file is read again only after configLoaded and properties are cleared.
        reset("configLoaded", "properties");
        try (FileWriter out = new FileWriter(config)) {
            out.write("loglevel=2\n");
        }
        assertEquals(2, logged());
        config.delete();
        // Leaves the statics cleared so later tests do not inherit this config.
        reset("configLoaded", "properties", "metaLoaded", "metaLogLevel");
    }
}
