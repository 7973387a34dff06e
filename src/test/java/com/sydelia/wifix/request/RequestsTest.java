package com.sydelia.wifix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.data.entity.HotspotRecord;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.host.StartApp;
import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.request.comment.CommentRequest;
import com.sydelia.wifix.request.hotspot.HotspotListRequest;
import com.sydelia.wifix.share.ShareRequest;
import com.sydelia.wifix.state.StateParams;
import com.sydelia.wifix.state.StateRequest;
import com.sydelia.wifix.stubs.server.WifixServer;
import com.sydelia.wifix.ui.activity.WifiXEntryActivity;
import com.sydelia.wifix.update.UpdateRequest;
import com.sydelia.wifix.update.UpdateResult;
import com.sydelia.wifix.util.EncriptionJni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The request classes end to end against the server stand-in, with the codes their callbacks map. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private WifixServer server;
    private Context context;

    /** Collects what a request's callback is given. */
    public static class Answer implements Callback {
        public Integer code;
        public Object result;

        @Override
        public void onResult(int code, Object result) {
            this.code = code;
            this.result = result;
        }

        public Answer await() throws InterruptedException {
            for (int i = 0; i < 500 && code == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() {
        server = StartApp.startServer();
        context = RuntimeEnvironment.getApplication();
        WifiXEntryActivity.packageName = context.getPackageName();
        AesDecryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
        AesEncryptor.getInstance().init("AES/CBC/PKCS5Padding", EncriptionJni.getAK(), EncriptionJni.getIK());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static WifiHotspots spot(int idx, String ssid, String bssid) {
        WifiHotspots spot = new WifiHotspots();
        spot.setIdx(idx);
        spot.setSsid(ssid);
        spot.setBssid(bssid);
        return spot;
    }

    private List<WifiHotspots> scanned() {
        List<WifiHotspots> list = new ArrayList<>();
        list.add(spot(0, "Home Net", "00:00:00:00:00:01"));
        list.add(spot(1, "Library", "00:00:00:00:00:02"));
        list.add(spot(2, "Cafe/2", "00:00:00:00:00:03"));
        return list;
    }

    @Test
    public void listQueryPutsTheServersPasswordsOnTheHotspotsByIdx() throws Exception {
        server.put("Cafe/2", "00:00:00:00:00:03", "latte");
        server.put("Library", "00:00:00:00:00:02", "books");
        List<WifiHotspots> list = scanned();
        Answer answer = new Answer();
        new HotspotListRequest(context, "user-1", list).execute(answer);

        assertEquals(200, (int) answer.await().code);
        assertEquals(list, answer.result);
        assertFalse(list.get(0).hasPwds());
        // Passwords come back encrypted and stay so in memory.
        assertEquals("books", AesDecryptor.getInstance().decrypt(list.get(1).getFirstPwd()));
        assertEquals("latte", AesDecryptor.getInstance().decrypt(list.get(2).getFirstPwd()));
    }

    @Test
    public void listQueryErrorPaths() throws Exception {
        Answer none = new Answer();
        new HotspotListRequest(context, "user-1", scanned()).execute(none);
        assertEquals("the server knows none of them", 301, (int) none.await().code);

        Answer forged = new Answer();
        new HotspotListRequest(context, "user-1", scanned()) {
            @Override
            public HttpParams getParams() {
                HttpParams params = super.getParams();
                params.put("token", "0123");
                return params;
            }
        }.execute(forged);
        assertEquals("a token the server does not accept", 501, (int) forged.await().code);

        Answer noId = new Answer();
        new HotspotListRequest(context, null, scanned()).execute(noId);
        assertEquals(198, (int) noId.code);

        server.stop();
        Answer down = new Answer();
        new HotspotListRequest(context, "user-1", scanned()).execute(down);
        assertEquals("no server", 198, (int) down.await().code);
        assertNull(down.result);
    }

    @Test
    public void answersThatAreNotJsonFail() throws Exception {
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        System.setProperty("http.proxyPort", String.valueOf(plain.getAddress().getPort()));
        try {
            Answer list = new Answer();
            new HotspotListRequest(context, "user-1", scanned()).execute(list);
            assertEquals(198, (int) list.await().code);
            Answer state = new Answer();
            new StateRequest(context, "user-1").execute(state);
            assertEquals(198, (int) state.await().code);
        } finally {
            plain.stop(0);
        }
    }

    @Test
    public void shareUploadsThePlainPassword() throws Exception {
        WifiHotspots spot = spot(0, "Library", "00:00:00:00:00:02");
        spot.setPwds(new ArrayList<>(Collections.singletonList(AesEncryptor.getInstance().encrypt("books"))));
        spot.setLatitude("31.2");
        spot.setLongitude("121.5");
        Answer answer = new Answer();
        new ShareRequest(context, "user-1", spot).execute(answer);

        assertEquals(200, (int) answer.await().code);
        assertEquals("success", answer.result);
        assertEquals(Collections.singletonList("books"), server.passwords("Library", "00:00:00:00:00:02"));
    }

    @Test
    public void stateIsRecorded() throws Exception {
        StateRequest request = new StateRequest(context, "user-1");
        StateParams params = new StateParams(request);
        params.ssid = "Library";
        params.bssid = "00:00:00:00:00:02";
        params.password = "books";
        params.state = 2;
        request.applyParams(params);
        Answer answer = new Answer();
        request.execute(answer);

        assertEquals(200, (int) answer.await().code);
        Map<String, String> state = server.states().get(0);
        assertEquals("Library", state.get("ssid"));
        assertEquals("2", state.get("state"));
    }

    @Test
    public void updateOffersANewerVersionOnly() throws Exception {
        server.setLatest("3.3.0", "http://wifi-server.example/wifix.apk", "New", "Faster scans");
        Answer newer = new Answer();
        new UpdateRequest(context, "user-1", "dev", "V3.2.6", "US", "en").execute(newer);
        assertEquals(100, (int) newer.await().code);
        UpdateResult result = (UpdateResult) newer.result;
        assertEquals("3.3.0", result.getVersion());
        assertEquals("New", result.getHead());
        assertEquals("Faster scans", result.getContent());
        assertEquals("http://wifi-server.example/wifix.apk", result.getUrl());

        server.setLatest("3.2.6", "http://wifi-server.example/wifix.apk", "Old", "");
        Answer same = new Answer();
        new UpdateRequest(context, "user-1", "dev", "V3.2.6", "US", "en").execute(same);
        assertEquals(200, (int) same.await().code);
    }

    @Test
    public void commentIsRecorded() throws Exception {
        HotspotRecord record = new HotspotRecord();
        record.setDevId("dev-7");
        record.setOther("Library password is wrong");
        Answer answer = new Answer();
        new CommentRequest(context, "user-1", record).execute(answer);

        assertEquals(200, (int) answer.await().code);
        Map<String, String> comment = server.comments().get(0);
        assertEquals("dev-7", comment.get("dev_id"));
        assertTrue(comment.get("addition_info").contains("Library password is wrong"));
    }
}
