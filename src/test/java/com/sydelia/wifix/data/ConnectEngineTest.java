package com.sydelia.wifix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Message;

import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.data.codec.SecureStorage;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.host.StartApp;
import com.sydelia.wifix.host.WifiDevice;
import com.sydelia.wifix.stubs.server.WifixServer;
import com.sydelia.wifix.ui.activity.WifiXEntryActivity;
import com.sydelia.wifix.util.EncriptionJni;
import com.sydelia.wifix.util.WifiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The connect engine's branches (ConnectEngine.handleMessage), as the result page drives it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectEngineTest {
    /** Records what the engine tells the page. */
    static class Outcome implements ConnectListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onConnectSuccess(WifiHotspots target) {
            calls.add("success " + target.getSsid());
        }

        @Override
        public void onConnectFailure(WifiHotspots target, int reason) {
            calls.add("failure " + target.getSsid() + " " + reason);
        }
    }

    private WifixServer server;
    private WifiManager wifi;
    private ConnectEngine engine;
    private final Outcome outcome = new Outcome();

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Clears the singletons so each test gets a WifiUtil and a ConnectEngine built on this
        // test's application and activity.
        for (Class<?> cls : new Class<?>[] {WifiUtil.class, ConnectEngine.class}) {
            Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The WifiManager calls used here need these permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // No WifiXEntryActivity starts in the test, so its static packageName is set by hand.
        WifiXEntryActivity.packageName = app.getPackageName();
        AesDecryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        AesEncryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        // The engine's requests run with the stored id "user-7".
        SecureStorage.getInstance().save(UidFile.path, "user-7");

        Path input = Files.createTempFile("wifi", ".txt");
        // Hotspot rows are ssid, bssid, capabilities, level and password. Saved rows name networks
        // already configured, which gives the two configured networks counted later.
        Files.write(input, ("hotspot,Office,aa:bb:cc:dd:ee:09,[WPA2-PSK-CCMP][ESS],-70,office1\n"
                + "hotspot,Home,aa:bb:cc:dd:ee:02,[WPA2-PSK-CCMP][ESS],-60,homepass\n"
                + "hotspot,Cafe,aa:bb:cc:dd:ee:01,[WPA2-PSK-CCMP][ESS],-50,secret123\n"
                + "saved,Office\nsaved,Home\n").getBytes("UTF-8"));
        new WifiDevice(app).load(input).apply(server);
        wifi = app.getSystemService(WifiManager.class);
        WifiUtil.getInstance().init(app);
        CountDownLatch scanned = new CountDownLatch(1);
        WifiUtil.getInstance().scan((data, code) -> scanned.countDown());
        // The scan must finish first, so that WifiUtil knows the hotspots, for example for
        // getNetworkId.
        assertTrue(scanned.await(10, TimeUnit.SECONDS));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = ConnectEngine.getInstance(activity);
        engine.setListener(outcome);
    }

    @After
    public void tearDown() {
        // The engine is released before the server stops, so no attempt reaches a closed server.
        engine.release();
        server.stop();
    }

    static WifiHotspots spot(String ssid, String bssid, String password) {
        WifiHotspots spot = new WifiHotspots();
        spot.setSsid(ssid);
        spot.setBssid(bssid);
        if (password != null) {
            List<String> pwds = new ArrayList<>();
            pwds.add(AesEncryptor.getInstance().encrypt(password));
            spot.setPwds(pwds);
        }
        return spot;
    }

    void send(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        engine.handleMessage(msg);
    }

    void awaitStates(int count) throws InterruptedException {
        // Polls for about 5 s, idling the main looper so that posted work runs and reports reach
        // the server.
        for (int i = 0; i < 500 && server.states().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, server.states().size());
    }

    @Test
    public void savedNetworkIsEnabledByItsIdWithoutAPassword() {
        WifiHotspots home = spot("Home", "aa:bb:cc:dd:ee:02", null);
        home.setNetworkId(WifiUtil.getInstance().getNetworkId(home));
        assertTrue(home.hasNetworkId());

        // Message 98 starts an attempt with the hotspot. Message 99 reports success, and 100
        // reports failure with reason 100.
        send(98, home);
        assertEquals(home.getNetworkId(), (int) shadowOf(wifi).getLastEnabledNetwork().first);
        // A saved network is enabled by its id, so the configured count stays at the two saved
        // ones.
        assertEquals("no configuration is added", 2, wifi.getConfiguredNetworks().size());
        send(99, null);
        assertEquals("[success Home]", outcome.calls.toString());
    }

    @Test
    public void passwordIsDecryptedIntoANewNetworkAndAFailureIsReported() throws Exception {
        WifiHotspots cafe = spot("Cafe", "aa:bb:cc:dd:ee:01", "secret123");
        send(98, cafe);
        // The stored password is decrypted before the network is added. SSID and key are quoted,
        // as WifiConfiguration expects.
        WifiConfiguration added = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("\"Cafe\"", added.SSID);
        assertEquals("\"secret123\"", added.preSharedKey);

        send(100, null);
        assertEquals("[failure Cafe 100]", outcome.calls.toString());
        // The failure is also sent to the server as a state carrying the ssid and the code.
        awaitStates(1);
        assertEquals("Cafe", server.states().get(0).get("ssid"));
        assertEquals("100", server.states().get(0).get("state"));
    }

    @Test
    public void lateMessagesAfterRefreshOrStopAreDropped() {
        send(98, spot("Cafe", "aa:bb:cc:dd:ee:01", "secret123"));
        // After endAttempt the 99 belongs to no attempt and is dropped. After release the 101 is
        // dropped too.
        engine.endAttempt();
        send(99, null);

        send(98, spot("Cafe", "aa:bb:cc:dd:ee:01", "secret123"));
        // The page's stopConnect releases the engine.
        engine.release();
        send(101, null);
        assertEquals("[]", outcome.calls.toString());
    }
}
