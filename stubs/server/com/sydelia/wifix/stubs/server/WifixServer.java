/*
 * Stand-in for the app's server (the URLs in com.sydelia.wifix.request.*, share.*, state.*,
 * update.*: https://.../wifi/wf_list, wf_share, wf_state, check_update, comment). JDK only. The
 * app reaches it as an HTTPS proxy (https.proxyHost=127.0.0.1, https.proxyPort=port()): port()
 * answers each CONNECT with a tunnel to an HttpsServer on another loopback port, whose key is the
 * JVM's javax.net.ssl.keyStore (target/wifix.p12, made by the build for wifi-server.example and
 * api.example; the JVM trusts it through javax.net.ssl.trustStore). Routing is by the path's last
 * segment. Bodies are
 * application/x-www-form-urlencoded UTF-8; JSON-valued params (devs, apid, location) arrive as JSON
 * text. Every answer is {"rlt_info":{"code":..,"msg":..}} plus what the app's handlers read.
 * Signed requests (wf_list, wf_share, wf_state) are checked with the token key from env WIFIX_TK,
 * the same key that the native stand-in (stubs/jni/wifi.c) gives the app; a bad token gets 501.
 */
package com.sydelia.wifix.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class WifixServer {
    private final HttpsServer https;
    private final ServerSocket proxy;
    /** Shared passwords per hotspot (ssid, bssid), newest first. */
    private final Map<List<String>, List<String>> passwords = new HashMap<>();
    private final List<Map<String, String>> states = new ArrayList<>();
    private final List<Map<String, String>> comments = new ArrayList<>();
    private String latestVersion;
    private String latestUrl;
    private String latestHead;
    private String latestContent;

    private WifixServer(HttpsServer https, ServerSocket proxy) {
        this.https = https;
        this.proxy = proxy;
    }

    /** Starts on 127.0.0.1: the proxy at port (0 = any free port), the HTTPS server behind it. */
    public static WifixServer start(int port) {
        WifixServer server;
        try {
            server = new WifixServer(httpsServer(), new ServerSocket(port, 0, InetAddress.getLoopbackAddress()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.https.createContext("/", server::handle);
        server.https.start();
        relay(server.proxy, server.https.getAddress().getPort());
        return server;
    }

    /** An HttpsServer on a free loopback port with the JVM's default TLS context (its keyStore); not started. */
    public static HttpsServer httpsServer() throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return https;
    }

    /**
     * Answers each CONNECT on acceptor (whatever host it names) with a tunnel to the loopback port
     * target, on daemon threads, until acceptor is closed.
     */
    public static void relay(ServerSocket acceptor, int target) {
        Thread.ofPlatform().daemon().start(() -> {
            try {
                while (true) {
                    Socket client = acceptor.accept();
                    Thread.ofPlatform().daemon().start(() -> tunnel(client, target));
                }
            } catch (IOException closed) {
                // acceptor closed
            }
        });
    }

    private static void tunnel(Socket client, int target) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), target)) {
            InputStream in = client.getInputStream();
            for (int matched = 0; matched < 4; ) { // up to the empty line that ends the request head
                int b = in.read();
                if (b < 0) {
                    return;
                }
                matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
            }
            // Any request head, not only CONNECT, gets this reply and a tunnel, where an HTTP
            // proxy would forward other methods to the host they name.
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread.ofPlatform().daemon().start(() -> pump(server, client));
            pump(client, server);
        } catch (IOException e) {
            // a side went away before the tunnel was up
        }
    }

    /** Copies from one socket to the other until it ends, then closes both (ending the other direction). */
    private static void pump(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // closed by the other direction
        }
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        https.stop(0);
    }

    /** Stores a shared password for a hotspot, as wf_share does. */
    public synchronized void put(String ssid, String bssid, String password) {
        List<String> list = passwords.computeIfAbsent(Arrays.asList(ssid, bssid), k -> new ArrayList<>());
        list.remove(password);
        list.add(0, password);
    }

    /** The passwords stored for a hotspot, newest first. */
    public synchronized List<String> passwords(String ssid, String bssid) {
        return new ArrayList<>(passwords.getOrDefault(Arrays.asList(ssid, bssid), List.of()));
    }

    /** Recorded wf_state reports: id, ssid, bssid, pwd, state. */
    public synchronized List<Map<String, String>> states() {
        return new ArrayList<>(states);
    }

    /** Recorded comments: id, dev_id, addition_info. */
    public synchronized List<Map<String, String>> comments() {
        return new ArrayList<>(comments);
    }

    /** The version that check_update offers to clients with an older local_version. */
    public synchronized void setLatest(String version, String url, String head, String content) {
        latestVersion = version;
        latestUrl = url;
        latestHead = head;
        latestContent = content;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String route = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        Map<String, Object> answer;
        try {
            Map<String, String> params = new HashMap<>();
            decodeForm(exchange.getRequestURI().getRawQuery(), params);
            decodeForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            synchronized (this) {
                switch (route) {
                    case "wf_list": answer = list(params); break;
                    case "wf_share": answer = share(params); break;
                    case "wf_state": answer = state(params); break;
                    case "check_update": answer = checkUpdate(params); break;
                    case "comment": answer = comment(params); break;
                    default: answer = info(404, "no such api: " + route);
                }
            }
        } catch (RuntimeException e) {
            answer = info(500, "server error: " + e.getMessage());
        }
        System.out.println("wifix-server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + " -> " + ((Map<?, ?>) answer.get("rlt_info")).get("code"));
        byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * HotspotListPayload: id, devs [{idx, ssid, bssid}], token. Answers 200 with pwds
     * [{idx, pwd}] (one entry per stored password), 301 when no hotspot is known, 501 on a bad token.
     */
    private Map<String, Object> list(Map<String, String> params) {
        List<?> devs = (List<?>) Json.parse(params.get("devs"));
        StringBuilder signed = new StringBuilder();
        signed.append("id=" + params.get("id"));
        signed.append("&");
        for (Object o : devs) {
            Map<?, ?> dev = (Map<?, ?>) o;
            signed.append("idx=" + dev.get("idx"));
            signed.append(":");
            signed.append("bssid=" + dev.get("bssid"));
            signed.append(":");
            signed.append("ssid=" + URLEncoder.encode(String.valueOf(dev.get("ssid")), StandardCharsets.UTF_8));
            signed.append("&");
        }
        if (!tokenMatches(signed, params)) {
            return info(501, "token error");
        }
        List<Object> pwds = new ArrayList<>();
        for (Object o : devs) {
            Map<?, ?> dev = (Map<?, ?>) o;
            List<String> stored = passwords.get(Arrays.asList(str(dev.get("ssid")), str(dev.get("bssid"))));
            if (stored == null) {
                continue;
            }
            for (String pwd : stored) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("idx", dev.get("idx"));
                entry.put("pwd", pwd);
                pwds.add(entry);
            }
        }
        if (pwds.isEmpty()) {
            return info(301, "no data");
        }
        Map<String, Object> answer = info(200, "ok");
        answer.put("pwds", pwds);
        return answer;
    }

    /** ShareParams: id, location {lat_p, long_p}, apid {ssid, bssid}, pwd, token. Stores pwd. */
    private Map<String, Object> share(Map<String, String> params) {
        Map<?, ?> location = (Map<?, ?>) Json.parse(params.get("location"));
        Map<?, ?> apid = (Map<?, ?>) Json.parse(params.get("apid"));
        StringBuilder signed = new StringBuilder();
        signed.append("id=" + params.get("id"));
        signed.append(":");
        signed.append("lat_p=" + location.get("lat_p"));
        signed.append(":");
        signed.append("long_p=" + location.get("long_p"));
        signed.append("&");
        signed.append("bssid=" + apid.get("bssid"));
        signed.append(":");
        signed.append("ssid=" + apid.get("ssid"));
        signed.append("&");
        if (!tokenMatches(signed, params)) {
            return info(501, "token error");
        }
        put(str(apid.get("ssid")), str(apid.get("bssid")), params.get("pwd"));
        return info(200, "ok");
    }

    /** StateRequestBody: id, apid {ssid, bssid}, pwd, state, token. Records the report. */
    private Map<String, Object> state(Map<String, String> params) {
        Map<?, ?> apid = (Map<?, ?>) Json.parse(params.get("apid"));
        StringBuilder signed = new StringBuilder();
        signed.append("id=" + params.get("id"));
        signed.append("&");
        signed.append("pwd=" + params.get("pwd"));
        signed.append("&");
        signed.append("state=" + params.get("state"));
        signed.append("&");
        if (!tokenMatches(signed, params)) {
            return info(501, "token error");
        }
        Map<String, String> record = new LinkedHashMap<>();
        record.put("id", params.get("id"));
        record.put("ssid", str(apid.get("ssid")));
        record.put("bssid", str(apid.get("bssid")));
        record.put("pwd", params.get("pwd"));
        record.put("state", params.get("state"));
        states.add(record);
        return info(200, "ok");
    }

    /**
     * UpdateParams: id, dev_id, local_version, national, lang (no token). 100 with upgradeInfo
     * {version, url, head, content} when the latest version is newer, else 200.
     */
    private Map<String, Object> checkUpdate(Map<String, String> params) {
        if (latestVersion == null || compareVersions(latestVersion, params.get("local_version")) <= 0) {
            return info(200, "up to date");
        }
        Map<String, Object> upgrade = new LinkedHashMap<>();
        upgrade.put("version", latestVersion);
        upgrade.put("url", latestUrl);
        upgrade.put("head", latestHead);
        upgrade.put("content", latestContent);
        Map<String, Object> answer = info(100, "new version");
        answer.put("upgradeInfo", upgrade);
        return answer;
    }

    /** CommentPayload: id, dev_id, addition_info (no token). Records the comment. */
    private Map<String, Object> comment(Map<String, String> params) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("id", params.get("id"));
        record.put("dev_id", params.get("dev_id"));
        record.put("addition_info", params.get("addition_info"));
        comments.add(record);
        return info(200, "comment received");
    }

    /** SignedPayload subclasses: md5 of the URL-encoded text that ends with the token key. */
    private static boolean tokenMatches(StringBuilder original, Map<String, String> params) {
        String tk = System.getenv("WIFIX_TK");
        original.append(tk == null ? "" : tk);
        String expected = md5(URLEncoder.encode(original.toString(), StandardCharsets.UTF_8));
        return expected.equalsIgnoreCase(String.valueOf(params.get("token")));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares the digit groups of two versions ("V3.2.6" and "3.2.7"); missing groups are 0. */
    static int compareVersions(String a, String b) {
        String[] x = digitGroups(a);
        String[] y = digitGroups(b);
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int c = new BigInteger(k < x.length ? x[k] : "0").compareTo(new BigInteger(k < y.length ? y[k] : "0"));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String[] digitGroups(String version) {
        String digits = version == null ? "" : version.replaceAll("[^0-9]+", " ").trim();
        return digits.isEmpty() ? new String[0] : digits.split(" ");
    }

    private static Map<String, Object> info(int code, String msg) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("code", code);
        info.put("msg", msg);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rlt_info", info);
        return answer;
    }

    private static String str(Object value) {
        return value == null ? null : value.toString();
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * args: port [latestVersion latestUrl latestHead latestContent]; runs until killed. Needs
     * -Djavax.net.ssl.keyStore=target/wifix.p12 -Djavax.net.ssl.keyStorePassword=... (see pom.xml).
     */
    public static void main(String[] args) {
        WifixServer server = start(Integer.parseInt(args[0]));
        if (args.length >= 5) {
            server.setLatest(args[1], args[2], args[3], args[4]);
        }
        System.out.println("wifix-server: listening on 127.0.0.1:" + server.port());
    }
}
