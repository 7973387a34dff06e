package com.sydelia.wifix.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;
import com.sydelia.wifix.data.codec.AesDecryptor;
import com.sydelia.wifix.data.codec.AesEncryptor;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.host.StartApp;
import com.sydelia.wifix.http.HttpParams;
import com.sydelia.wifix.request.hotspot.HotspotListRequest;
import com.sydelia.wifix.state.StateRequest;
import com.sydelia.wifix.stubs.server.WifixServer;
import com.sydelia.wifix.ui.activity.WifiXEntryActivity;
import com.sydelia.wifix.util.EncriptionJni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The list query end to end against the server stand-in, and the codes the request callbacks map on errors. */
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

        /**
         * Polls for about 5 s and returns even without a result. A code still null then fails on
         * unboxing in the assertion.
         */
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
        // Home Net is left unknown to the server, so it gets no password.
        server.put("Cafe/2", "00:00:00:00:00:03", "latte");
        server.put("Library", "00:00:00:00:00:02", "books");
        List<WifiHotspots> list = scanned();
        Answer answer = new Answer();
        new HotspotListRequest(context, "user-1", list).execute(answer);

        assertEquals(200, (int) answer.await().code);
        // The callback gets the same list back, with passwords set in place by idx.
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
                // A token the server does not accept turns into 501.
                params.put("token", "0123");
                return params;
            }
        }.execute(forged);
        assertEquals("a token the server does not accept", 501, (int) forged.await().code);

        Answer noId = new Answer();
        new HotspotListRequest(context, null, scanned()).execute(noId);
        // There is no await here: with a null id the callback is called before execute returns.
        assertEquals(198, (int) noId.code);

        // With the server down, the code is 198 and the result is null.
        server.stop();
        Answer down = new Answer();
        new HotspotListRequest(context, "user-1", scanned()).execute(down);
        assertEquals("no server", 198, (int) down.await().code);
        assertNull(down.result);
    }

    @Test
    public void answersThatAreNotJsonFail() throws Exception {
        HttpsServer html = WifixServer.httpsServer();
        html.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            // A 200 status with a body that is not JSON must still end in 198.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        // Port 0 picks a free port on the loopback address.
        ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        WifixServer.relay(proxy, html.getAddress().getPort());
        // The JDK uses this port only together with https.proxyHost. HTTPS requests then go
        // through the relay to the HTML server.
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            Answer list = new Answer();
            new HotspotListRequest(context, "user-1", scanned()).execute(list);
            assertEquals(198, (int) list.await().code);
            Answer state = new Answer();
            new StateRequest(context, "user-1").execute(state);
            assertEquals(198, (int) state.await().code);
        } finally {
            proxy.close();
            html.stop(0);
        }
    }
}
