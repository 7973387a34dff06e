package com.sydelia.wifix.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.sydelia.wifix.stubs.server.WifixServer;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's Wi-Fi radio under Robolectric: feeds the shadow WifiManager from an input
 * file and answers the app's connect attempts the way a radio would, with the (sticky) broadcasts
 * Android sends. Input lines (comma separated, '#' starts a comment):
 * <pre>
 * hotspot,SSID,BSSID,CAPABILITIES,LEVEL,PASSWORD   a hotspot in range and the password it accepts
 * connected,SSID                                   the network the phone is on at start
 * saved,SSID                                       a network the phone has saved (with its password)
 * shared,SSID,BSSID,PASSWORD                       a password the server already holds
 * latest,VERSION,URL,HEAD,CONTENT                  the newest version the server offers
 * </pre>
 */
public class WifiDevice {
    public static class Hotspot {
        public String ssid, bssid, capabilities, password;
        public int level;
    }

    public final List<Hotspot> hotspots = new ArrayList<>();
    public final List<String[]> shared = new ArrayList<>();
    private String[] latest;
    final List<String> saved = new ArrayList<>();
    String connected;
    private String lastJoined;
    private int connectedId = -1;

    private final Context context;
    private final WifiManager wifiManager;
    private final ShadowWifiRadio shadow;
    private Pair<Integer, Boolean> lastEnabled;
    private int lastState;

    public WifiDevice(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadow = Shadow.extract(wifiManager);
    }

    public WifiDevice load(Path input) throws IOException {
        for (String line : Files.readAllLines(input, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split(",", -1);
            switch (fields[0]) {
                case "hotspot":
                    Hotspot hotspot = new Hotspot();
                    hotspot.ssid = fields[1];
                    hotspot.bssid = fields[2];
                    hotspot.capabilities = fields[3];
                    hotspot.level = Integer.parseInt(fields[4].trim());
                    hotspot.password = fields.length > 5 ? fields[5] : "";
                    hotspots.add(hotspot);
                    break;
                case "connected":
                    connected = fields[1];
                    break;
                case "saved":
                    saved.add(fields[1]);
                    break;
                case "shared":
                    shared.add(new String[] {fields[1], fields[2], fields[3]});
                    break;
                case "latest":
                    latest = line.split(",", 5);
                    break;
                default:
                    throw new IOException("unknown line: " + line);
            }
        }
        return this;
    }

    /**
     * Puts the radio in the state the input describes, and hands the shared passwords and the latest
     * version to the server.
     */
    public void apply(WifixServer server) {
        shadow.setWifiState(WifiManager.WIFI_STATE_ENABLED);
        lastState = wifiManager.getWifiState();
        Intent state = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        state.putExtra(WifiManager.EXTRA_WIFI_STATE, lastState);
        context.sendStickyBroadcast(state);
        List<ScanResult> results = new ArrayList<>();
        for (Hotspot hotspot : hotspots) {
            // Every hotspot gets the same frequency, 2437, whatever the input says, so scan
            // results never differ by band or channel.
            results.add(ShadowScanResult.newInstance(hotspot.ssid, hotspot.bssid, hotspot.capabilities, hotspot.level, 2437));
        }
        shadow.setScanResults(results);
        for (String ssid : saved) {
            WifiConfiguration conf = new WifiConfiguration();
            conf.SSID = "\"" + ssid + "\"";
            conf.preSharedKey = "\"" + find(ssid).password + "\"";
            wifiManager.addNetwork(conf);
        }
        lastEnabled = shadow.getLastEnabledNetwork();
        if (connected != null) {
            connect(find(connected), networkIdOf(connected), true);
        } else {
            setNetwork(null);
        }
        if (server != null) {
            for (String[] share : shared) {
                server.put(share[0], share[1], share[2]);
            }
            if (latest != null) {
                server.setLatest(latest[1], latest[2], latest[3], latest[4]);
            }
        }
    }

    /**
     * Answers what the app asked of the radio since the last call: a Wi-Fi switch is broadcast, a
     * disconnect or forgetting the network it is on leaves that network, and a network it enabled
     * is joined when its saved password is the hotspot's, refused otherwise.
     */
    public void step() {
        int state = wifiManager.getWifiState();
        if (state != lastState) {
            int previous = lastState;
            lastState = state;
            setNetwork(null);
            if (state != WifiManager.WIFI_STATE_ENABLED) {
                drop();
            }
            Intent intent = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intent.putExtra(WifiManager.EXTRA_WIFI_STATE, state);
            intent.putExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, previous);
            context.sendStickyBroadcast(intent);
            if (state == WifiManager.WIFI_STATE_ENABLED && lastJoined != null) {
                // Back on, the radio joins the network it was on before, as a phone does.
                connect(find(lastJoined), networkIdOf(lastJoined), true);
            }
        }
        if (shadow.disconnectAsked || connectedId >= 0 && shadow.getWifiConfiguration(connectedId) == null) {
            // Asked to, or the network it is on was forgotten.
            shadow.disconnectAsked = false;
            drop();
        }
        Pair<Integer, Boolean> enabled = shadow.getLastEnabledNetwork();
        if (enabled == null || enabled == lastEnabled) {
            return;
        }
        lastEnabled = enabled;
        WifiConfiguration conf = shadow.getWifiConfiguration(enabled.first);
        if (conf == null || conf.SSID == null) {
            return;
        }
        Hotspot hotspot = find(conf.SSID.replace("\"", ""));
        if (hotspot == null) {
            return;
        }
        String key = conf.preSharedKey != null ? conf.preSharedKey : conf.wepKeys[0];
        boolean open = !hotspot.capabilities.contains("WEP") && !hotspot.capabilities.contains("PSK")
                && !hotspot.capabilities.contains("EAP");
        if (open || key != null && key.replace("\"", "").equals(hotspot.password)) {
            connect(hotspot, enabled.first, true);
        } else {
            // Refused; the supplicant then moves on, so the sticky state no longer carries the error.
            supplicant(SupplicantState.DISCONNECTED, WifiManager.ERROR_AUTHENTICATING);
            supplicant(SupplicantState.SCANNING, 0);
        }
    }

    /** Broadcasts the supplicant's new state (sticky, as Android does), with its error unless 0. */
    private void supplicant(SupplicantState state, int error) {
        Intent intent = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) state);
        if (error != 0) {
            intent.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, error);
        }
        context.sendStickyBroadcast(intent);
    }

    /** Leaves the network the phone is on, if any, and says so. */
    private void drop() {
        if (connected != null) {
            connected = null;
            connectedId = -1;
            shadow.setConnectionInfo(null);
            Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, setNetwork(null));
            context.sendStickyBroadcast(intent);
        }
    }

    public Hotspot find(String ssid) {
        for (Hotspot hotspot : hotspots) {
            if (hotspot.ssid.equals(ssid)) {
                return hotspot;
            }
        }
        return null;
    }

    private int networkIdOf(String ssid) {
        for (WifiConfiguration conf : wifiManager.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(conf.SSID)) {
                return conf.networkId;
            }
        }
        return -1;
    }

    private void connect(Hotspot hotspot, int networkId, boolean broadcast) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSSID(hotspot.ssid);
        try {
            // Every join gets this one fixed address and the same DHCP values, whichever hotspot
            // is joined, where a real network hands out its own.
            shadowInfo.setInetAddress(InetAddress.getByName("192.168.1.23"));
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x1701a8c0;
        dhcp.gateway = 0x0101a8c0;
        dhcp.dns1 = 0x0101a8c0;
        shadow.setDhcpInfo(dhcp);
        shadowInfo.setBSSID(hotspot.bssid);
        shadowInfo.setRssi(hotspot.level);
        shadowInfo.setNetworkId(networkId);
        shadowInfo.setSupplicantState(SupplicantState.COMPLETED);
        shadow.setConnectionInfo(info);
        NetworkInfo network = setNetwork(hotspot.ssid);
        connected = hotspot.ssid;
        connectedId = networkId;
        lastJoined = hotspot.ssid;
        if (broadcast) {
            supplicant(SupplicantState.COMPLETED, 0);
            Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, network);
            intent.putExtra(WifiManager.EXTRA_BSSID, hotspot.bssid);
            intent.putExtra(WifiManager.EXTRA_WIFI_INFO, info);
            context.sendStickyBroadcast(intent);
        }
    }

    private NetworkInfo setNetwork(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ssid == null
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        return info;
    }
}
