package com.sydelia.wifix.ui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.sydelia.wifix.data.ConnectEngine;
import com.sydelia.wifix.data.UidFile;
import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.data.codec.SecureStorage;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.host.StartApp;
import com.sydelia.wifix.host.WifiDevice;
import com.sydelia.wifix.stubs.server.WifixServer;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.activity.WifiXEntryActivity;
import com.sydelia.wifix.ui.activity.WifiXResultActivity;
import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.DnsHostScanner;
import com.sydelia.wifix.util.EncriptionJni;
import com.sydelia.wifix.util.FileUtils;
import com.sydelia.wifix.util.WifiStateTracker;
import com.sydelia.wifix.util.WifiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The result page (WifiXResultActivity, HotspotDetailPresenter,
 * ConnectResultPage, ConnectEngine) connecting through the Wi-Fi stand-in and reporting to the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {
    /**
     * Cafe's true password is secret123; the first test passes "wrong".
     */
    static final String CAFE = "hotspot,Cafe,aa:bb:cc:dd:ee:01,[WPA2-PSK-CCMP][ESS],-50,secret123\n";

    private WifixServer server;
    private Application app;
    private WifiDevice device;
    private ActivityController<WifiXResultActivity> controller;

    /** Clears the app's singletons that an earlier test left behind. */
    static void resetSingletons(Class<?>... classes) throws Exception {
        for (Class<?> cls : classes) {
            Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        app = RuntimeEnvironment.getApplication();
        resetSingletons(WifiUtil.class, ConnectEngine.class, WifiStateTracker.class);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        // What the main screen has done before it opens the result page.
        WifiXEntryActivity.packageName = app.getPackageName();
        // Both ciphers use the same key and IV, so a password that spot() encrypts decrypts on the
        // page.
        AesDecryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        AesEncryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        // The saved user id travels with each reported state, checked as "user-7" below.
        SecureStorage.getInstance().save(UidFile.path, "user-7");
        // The page's endless animations would otherwise move the clock through every step at once.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // Destroying the page stops its watcher and animations before the next test.
            controller.pause().stop().destroy();
        }
        server.stop();
        ShadowChoreographer.setPaused(false);
    }

    /** The executor that runs the page's 25 s timeout watcher. */
    static ExecutorService watcher(WifiXResultActivity activity) throws Exception {
        Field presenter = WifiXResultActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        // Reaches the page through presenter, then detailView, then its executor field; renaming
        // any of them breaks this.
        Object page = ((HotspotDetailPresenter) presenter.get(activity)).detailView;
        Field executor = page.getClass().getDeclaredField("executor");
        executor.setAccessible(true);
        return (ExecutorService) executor.get(page);
    }

    /** The radio from the input, initialised and scanned as the main screen leaves it. */
    static WifiDevice device(Application app, WifixServer server, String input) throws Exception {
        Path file = Files.createTempFile("wifi", ".txt");
        Files.write(file, input.getBytes("UTF-8"));
        WifiDevice device = new WifiDevice(app).load(file);
        device.apply(server);
        WifiUtil.getInstance().init(app);
        CountDownLatch scanned = new CountDownLatch(1);
        // The page connects to a scanned network, so the first scan must finish; bounded at 10 s.
        WifiUtil.getInstance().scan((data, code) -> scanned.countDown());
        assertTrue(scanned.await(10, TimeUnit.SECONDS));
        return device;
    }

    static WifiHotspots spot(String ssid, String bssid, String password) {
        WifiHotspots spot = new WifiHotspots();
        spot.setSsid(ssid);
        spot.setBssid(bssid);
        spot.setWifiType(2);
        // The page shows this level as the signal, checked as "80%" below.
        spot.setLevel(80);
        if (password != null) {
            // The list keeps shared passwords encrypted.
            List<String> pwds = new ArrayList<>();
            pwds.add(AesEncryptor.getInstance().encrypt(password));
            spot.setPwds(pwds);
        }
        return spot;
    }

    /** Opens the page with the intent HotspotPresenter.openResultPage sends. */
    WifiXResultActivity open(WifiHotspots spot, int startType, int goType) {
        Intent intent = new Intent(app, WifiXResultActivity.class);
        intent.putExtra("start_type", startType);
        intent.putExtra("go_type", goType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("WifiHotspot", spot);
        intent.putExtras(bundle);
        controller = Robolectric.buildActivity(WifiXResultActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Answers the radio and runs the looper 100 ms a turn until done; bounded by real time, as the
     * requests and the DNS check run on threads.
     */
    void until(Supplier<Boolean> done) throws InterruptedException {
        // 90 s of real time at most; the asserts that follow report a timeout.
        long end = System.currentTimeMillis() + 90000;
        while (!done.get() && System.currentTimeMillis() < end) {
            device.step();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real sleep lets the request and DNS threads run between looper turns.
            Thread.sleep(10);
        }
    }

    static String text(WifiXResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String log() {
        return FileUtils.readFile(BuglyReporter.filePath);
    }

    @Test
    public void aWrongPasswordFailsAndIsForgottenThenTheRightOneConnectsAndTheAdLoadsNothing() throws Exception {
        device = device(app, server, CAFE);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiXResultActivity failed = open(spot("Cafe", "aa:bb:cc:dd:ee:01", "wrong"), 189, 12);
        // Opening the page adds the Cafe configuration at once, before any result.
        assertEquals(1, wifi.getConfiguredNetworks().size());

        // Waits for both the page to finish and the single failure state.
        until(() -> failed.isFinishing() && server.states().size() == 1);
        assertEquals(app.getString(R.string.text_connect_failure), ShadowToast.getTextOfLatestToast());
        // After the failure the configuration with the wrong password is removed.
        assertEquals("the wrong password is forgotten", 0, wifi.getConfiguredNetworks().size());
        assertEquals(WifiXEntryActivity.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        // The failure reports state 101; the later success reports 99.
        assertEquals("101", server.states().get(0).get("state"));
        // The controller field is reused, so the failed page is destroyed before the next opens.
        controller.pause().stop().destroy();

        WifiXResultActivity page = open(spot("Cafe", "aa:bb:cc:dd:ee:01", "secret123"), 189, 12);
        assertEquals("Connecting to Cafe", text(page, R.id.text_connecting_title));

        // The wait also covers the ad answer, which arrives after the connection result.
        until(() -> server.states().size() == 2 && "Cafe".equals(text(page, R.id.text_content_result))
                && log().contains("adError"));
        assertEquals(app.getString(R.string.text_result_title_congratulation), text(page, R.id.toolbar_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.result_check_text_layout).getVisibility());
        Map<String, String> state = server.states().get(1);
        assertEquals("Cafe", state.get("ssid"));
        assertEquals("99", state.get("state"));
        assertEquals("user-7", state.get("id"));
        // The page has its result, so its timeout watcher has ended and uploads nothing.
        ExecutorService watcher = watcher(page);
        // shutdown plus awaitTermination succeeds only if the watcher task has ended or ends
        // within 2 s; a pending 25 s wait fails it.
        watcher.shutdown();
        assertTrue(watcher.awaitTermination(2, TimeUnit.SECONDS));

        // The ad slot is shown; the ad service has nothing, which the page logs.
        ViewGroup adLayout = (ViewGroup) page.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, adLayout.getVisibility());
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertTrue(log(), log().contains("adError:No fill"));
    }

    @Test
    public void shareConnectsUploadsThePasswordAndSaysSo() throws Exception {
        device = device(app, server, CAFE);
        String shared = app.getString(R.string.text_result_share_success);
        // start_type 188 with go_type 14 is the share flow, titled "Sharing".
        WifiXResultActivity page = open(spot("Cafe", "aa:bb:cc:dd:ee:01", "secret123"), 188, 14);
        assertEquals("Sharing Cafe", text(page, R.id.text_connecting_title));

        until(() -> shared.equals(ShadowToast.getTextOfLatestToast()) && !text(page, R.id.text_content_result).isEmpty());
        assertEquals(shared, ShadowToast.getTextOfLatestToast());
        // Exactly one password, in plain text, reaches the server for this SSID and BSSID.
        assertEquals(Collections.singletonList("secret123"), server.passwords("Cafe", "aa:bb:cc:dd:ee:01"));
        assertEquals(shared, text(page, R.id.text_connected));
        assertEquals("Cafe", text(page, R.id.text_content_result));
    }

    @Test
    public void securityCheckWalksItsStepsAndShowsScoreAndSignal() throws Exception {
        // Cafe is joined, so the checks run on a connected network.
        device = device(app, server, CAFE + "connected,Cafe\n");
        WifiXResultActivity page = open(spot("Cafe", "aa:bb:cc:dd:ee:01", null), 187, 13);

        // WPA counts 25; ARP and DNS add 35 each unless their checks saw an attack.
        Supplier<Integer> score = () -> 25 + WifiStateTracker.getInstance(app).getStatusCode()
                + DnsHostScanner.getInstance().getStatusCode();
        // Titles pass quickly, so each turn records the current one; the set keeps the order seen.
        Set<String> titles = new LinkedHashSet<>();
        until(() -> {
            titles.add(text(page, R.id.text_connecting_title));
            return text(page, R.id.tv_result_network_signal_level).equals("80%")
                    && text(page, R.id.tv_result_network_security_level).equals(String.valueOf(score.get()));
        });
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList(
                app.getString(R.string.text_encrypt_detecting), app.getString(R.string.text_arp_detecting),
                app.getString(R.string.text_Forged_detecting), app.getString(R.string.text_signal_strength_enhancing))));
        // With both checks returning 35, the score is 25 + 35 + 35 = 95.
        assertEquals(String.valueOf(score.get()), text(page, R.id.tv_result_network_security_level));
        assertEquals("80%", text(page, R.id.tv_result_network_signal_level));
        assertEquals(View.VISIBLE, page.findViewById(R.id.safety_flag_layout).getVisibility());
        // The banner shows exactly when the score is at most 70, so at 95 it stays hidden.
        assertEquals("risk banner at 70 or less", score.get() <= 70,
                page.findViewById(R.id.layout_network_risk_bottom).getVisibility() == View.VISIBLE);
    }
}
