package com.sydelia.wifix.ui.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.sydelia.wifix.data.AppConfig;
import com.sydelia.wifix.data.HotspotCache;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.host.StartApp;
import com.sydelia.wifix.host.WifiDevice;
import com.sydelia.wifix.service.WiFiService;
import com.sydelia.wifix.stubs.server.WifixServer;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.activity.WifiXFeedbackActivity;
import com.sydelia.wifix.ui.activity.WifiXResultActivity;
import com.sydelia.wifix.ui.notification.NotificationHelper;
import com.sydelia.wifix.ui.receiver.SwitchReceiver;
import com.sydelia.wifix.ui.widget.ConfirmDialog;
import com.sydelia.wifix.ui.widget.PasswordDialog;
import com.sydelia.wifix.util.LocationClientHelper;
import com.sydelia.wifix.util.WifiUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The main screen from the launcher activity down to the list, switch and notification. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each hotspot line is name, BSSID, capabilities, level in dBm and password. An empty password
     * makes CafeFree open, Office has two BSSIDs under one name, and "saved" marks HomeNet as
     * already configured.
     */
    static final String HOTSPOTS = "hotspot,HomeNet,a4:2b:b0:10:00:01,[WPA2-PSK-CCMP][ESS],-42,home1234\n"
            + "hotspot,CafeFree,a4:2b:b0:10:00:02,[ESS],-58,\n"
            + "hotspot,Library,a4:2b:b0:10:00:03,[WPA2-PSK-CCMP][ESS],-66,books2024\n"
            + "hotspot,Office,a4:2b:b0:10:00:04,[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS],-75,w0rkw0rk\n"
            + "hotspot,Office,a4:2b:b0:10:00:05,[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS],-81,w0rkw0rk\n"
            + "saved,HomeNet\n";
    /**
     * Joining HomeNet moves it from the list into the connected header.
     */
    static final String CONNECTED = "connected,HomeNet\n";
    /**
     * The server holds Library's password for this BSSID, which moves Library into the free
     * section.
     */
    static final String SHARED = "shared,Library,a4:2b:b0:10:00:03,books2024\n";
    /**
     * Both location permissions. Every test grants them before start except the denial test, which
     * must see the request.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    Application app;
    WifixServer server;
    WifiDevice device;
    ActivityController<Activity> controller;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Singletons outlive the test's application: each test starts from fresh ones.
        for (Class<?> cls : new Class<?>[] {WifiUtil.class, NotificationHelper.class, LocationClientHelper.class}) {
            Field instance = cls.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // A new cache and isFirstRun reset give each test the presenter's first-run path again.
        AppConfig.hotspotCache = new HotspotCache();
        HotspotPresenter.isFirstRun = true;
        app = RuntimeEnvironment.getApplication();
        // The server runs before launch so the app's first list query reaches it.
        server = StartApp.startServer();
    }

    @After
    public void tearDown() {
        // FacebookSdk debug is static: the failure test turns it on, and it would leak into later
        // tests.
        FacebookSdk.setIsDebugEnabled(false);
        server.stop();
    }

    /** Starts the app the way Android does, on a radio fed from input. */
    void start(String input) throws Exception {
        start(input, () -> { });
    }

    void start(String input, Runnable beforeLaunch) throws Exception {
        // The device reads its radio from a file, so the input is written to one first.
        File file = File.createTempFile("hotspots", ".csv");
        Files.write(file.toPath(), input.getBytes(StandardCharsets.UTF_8));
        device = new WifiDevice(app).load(file.toPath());
        device.apply(server);
        // This runs after the radio is loaded but before the activity starts, so it can override
        // state the launch reads.
        beforeLaunch.run();
        controller = StartApp.launch(app);
        activity = controller.get();
        // 1500 ms lets the startup scan and list query finish before any assert.
        StartApp.settle(device, 1500);
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        StartApp.print(view, "", out);
        return out.toString();
    }

    static String text(View view, int id) {
        View child = view.findViewById(id);
        // A hidden child counts as empty text, so an unshown signal or tip adds nothing to the row
        // string.
        return child.getVisibility() == View.VISIBLE ? ((TextView) child).getText().toString() : "";
    }

    /** Each row of the list as its sticky section shows it: "section (count): name signal". */
    List<String> rows() {
        StickyListHeadersListView list = activity.findViewById(R.id.wifi_list);
        StickyListHeadersAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every position asks for its own header, so a section's name and count repeat on each
            // of its rows.
            View header = adapter.getHeaderView(i, null, list);
            View row = adapter.getView(i, null, list);
            // trim drops the space left when the tips view is hidden or when only the tip is
            // shown.
            rows.add(text(header, R.id.text_wifi_group) + " (" + text(header, R.id.text_spots_count) + "): "
                    + (text(row, R.id.list_item_wifi_name) + " " + text(row, R.id.list_item_wifi_signal)
                    + text(row, R.id.list_item_empty_tips)).trim());
        }
        return rows;
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void mainScreenShowsTheConnectedHeaderAndBothSectionsWithTheServersPasswords() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED + SHARED);

        // The connected network shows here and not among the rows.
        assertEquals("HomeNet connected", text(activity.findViewById(android.R.id.content), R.id.text_connected_info));
        // Library's password came back from the list query, so it is free; Office's two spots are one row.
        assertEquals(Arrays.asList("Free Wi-Fi (2 hotspots): CafeFree 93%",
                "Free Wi-Fi (2 hotspots): Library 76%",
                "Password required (1 hotspots): Office 56%"), rows());
        // The off panel is INVISIBLE, not GONE, and both panels are checked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.display_when_wifi_on).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.display_when_wifi_off).getVisibility());
    }

    @Test
    public void toggleTurnsWifiOffAndEnableTurnsItOnThroughRequest134() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

        // The toolbar menu toggles Wi-Fi off directly; turning it on goes through the permission
        // request below.
        activity.findViewById(R.id.toolbar_menu).performClick();
        StartApp.settle(device, 1500);
        assertFalse(wifi.isWifiEnabled());
        View off = activity.findViewById(R.id.display_when_wifi_off);
        assertEquals(View.VISIBLE, off.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.display_when_wifi_on).getVisibility());
        // The regex strips print's bracketed lowercase tags so only the visible texts remain.
        assertEquals("Wi-Fi is off\nEnable", text(off).replaceAll(" *\\[[a-z_]+\\] ", "").trim());

        activity.findViewById(R.id.btn_wifi_enable).performClick();
        // Enable first asks for permissions with request code 134. Wi-Fi turns on only after the
        // grant result arrives.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(134, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One result per requested permission, both granted.
        activity.onRequestPermissionsResult(134, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        StartApp.settle(device, 1500);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.display_when_wifi_on).getVisibility());
        assertEquals(View.INVISIBLE, off.getVisibility());
    }

    @Test
    public void resumedWhileWifiIsBeingEnabledTheOffPanelWaitsWithoutBlocking() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        controller.pause();
        // Setting the state while paused and stepping the device means resume sees a radio that is
        // still enabling.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLING);
        device.step();
        controller.resume();
        // The off panel shows at once: the UI thread is not held until the radio is on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.display_when_wifi_off).getVisibility());
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_ENABLED);
        StartApp.settle(device, 1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.display_when_wifi_on).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.display_when_wifi_off).getVisibility());
    }

    @Test
    public void tappingARowOpensThePasswordDialogOrTheResultPageAndFeedbackNamesTheConnection() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED + SHARED);
        StickyListHeadersListView list = activity.findViewById(R.id.wifi_list);
        // Position 0 is the connected header; then CafeFree, Library, Office.
        list.getWrappedList().performItemClick(null, 3, 3);
        StartApp.settle(device, 200);
        // Office needs a password, so the tap starts no activity and only the dialog opens.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        assertTrue(dialogText(), dialogText().contains("Office"));
        ShadowDialog.getLatestDialog().dismiss();

        // Library has a shared password, so the tap opens the result page directly with start_type
        // 189.
        list.getWrappedList().performItemClick(null, 2, 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiXResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(189, started.getIntExtra("start_type", -1));
        assertEquals("Library", ((WifiHotspots) started.getSerializableExtra("WifiHotspot")).getSsid());

        StartApp.settle(device, 300);
        // Library connects with the shared password; feedback then names it, its strength and key source.
        ActivityController<WifiXResultActivity> page = Robolectric.buildActivity(WifiXResultActivity.class, started).setup();
        // At most 100 turns of 100 ms until the page shows Library as its result.
        for (int i = 0; i < 100 && !"Library".equals(text(page.get().getWindow().getDecorView(), R.id.text_content_result)); i++) {
            StartApp.settle(device, 100);
        }
        page.pause().stop().destroy();
        Activity feedback = Robolectric.buildActivity(WifiXFeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.feedback_send).performClick();
        // Feedback is sent off the UI thread; at most 100 turns of 50 ms until the server has it.
        for (int i = 0; i < 100 && server.comments().isEmpty(); i++) {
            StartApp.settle(device, 50);
        }
        JSONObject info = new JSONObject(server.comments().get(0).get("addition_info"));
        JSONObject connected = new JSONObject(info.getString("connected_ap"));
        assertEquals("Library", connected.getString("ssid"));
        // 76 is the same strength the list showed for Library.
        assertEquals(76, connected.getInt("strength"));
        assertEquals("shared", connected.getString("key_source"));
    }

    @Test
    public void theFirstSavedNetworkConnectsByItsIdAndReportsItsState() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        // HomeNet is saved (network id 0) but not joined.
        start(HOTSPOTS);
        // Without CONNECTED, HomeNet at -42 dBm is the first row, shown as 100%.
        assertEquals("Free Wi-Fi (2 hotspots): HomeNet 100%", rows().get(0));
        StickyListHeadersListView list = activity.findViewById(R.id.wifi_list);
        // Position 0 is still the header, so 1 is HomeNet.
        list.getWrappedList().performItemClick(null, 1, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        // A saved network opens the page with go_type 11 and its network id instead of a password.
        assertEquals(11, started.getIntExtra("go_type", -1));
        WifiHotspots spot = (WifiHotspots) started.getSerializableExtra("WifiHotspot");
        assertEquals("HomeNet", spot.getSsid());
        assertEquals(0, spot.getNetworkId());

        ActivityController<WifiXResultActivity> page = Robolectric.buildActivity(WifiXResultActivity.class, started).setup();
        for (int i = 0; i < 100 && server.states().isEmpty(); i++) {
            StartApp.settle(device, 100);
        }
        page.pause().stop().destroy();
        assertEquals("HomeNet", server.states().get(0).get("ssid"));
        assertEquals("99", server.states().get(0).get("state"));
        // Joining by network id sends no password, so the reported pwd is empty.
        assertEquals("", server.states().get(0).get("pwd"));
    }

    @Test
    public void serviceKeepsTheSwitchReceiverAndTheNotificationFollowsWifi() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED);
        ServiceController<WiFiService> service = Robolectric.buildService(WiFiService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service runs in the foreground with the app's notification.
        assertEquals(233, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(R.drawable.icon_notify, shadowOf(service.get()).getLastForegroundNotification().getSmallIcon().getResId());

        // Each SWITCH broadcast flips Wi-Fi: this one turns it off, the next turns it back on.
        app.sendBroadcast(new Intent("com.sydelia.wifix.SWITCH"));
        StartApp.settle(device, 500);
        assertFalse(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        Notification notification = shadowOf(manager).getNotification(233);
        assertEquals("Wi-Fi off", notification.tickerText.toString());
        // The notification's RemoteViews are inflated into a frame to read the texts the shade
        // would show.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Wi-Fi off", text(shown, R.id.notification_switch_off));
        assertEquals("", text(shown, R.id.notification_switch));

        app.sendBroadcast(new Intent("com.sydelia.wifix.SWITCH"));
        StartApp.settle(device, 1000);
        shown = shadowOf(manager).getNotification(233).contentView.apply(app, new FrameLayout(app));
        assertEquals("", text(shown, R.id.notification_switch_off));
        // Within 1000 ms the rejoin may or may not have finished, so either text passes.
        assertTrue(text(shown, R.id.notification_switch).matches("Wi-Fi not connected|HomeNet connected"));

        service.destroy();
        // After destroy, no SwitchReceiver may stay registered.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(wrapper.broadcastReceiver instanceof SwitchReceiver);
        }
    }

    @Test
    public void notificationClicksReachTheMainScreen() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED);
        // Neither call type may open a dialog. newIntent reaches the running activity rather than
        // a new one.
        for (int type : new int[] {-10, -9}) {
            controller.newIntent(new Intent(app, activity.getClass()).putExtra("wifix_call_type", type));
        }
        StartApp.settle(device, 200);
        assertEquals("", dialogText());

        // This call type opens the password dialog for the connected network with a share action.
        controller.newIntent(new Intent(app, activity.getClass()).putExtra("wifix_call_type", -8));
        StartApp.settle(device, 200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        assertTrue(dialogText(), dialogText().contains("HomeNet"));
        assertTrue(dialogText(), dialogText().contains("Share"));
    }

    @Test
    public void backClosesTheDrawerFirstThenExits() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED);
        Robolectric.buildService(WiFiService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The state broadcast makes the service post notification 233 before back is pressed.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        StartApp.settle(device, 200);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(233));

        ViewGroup toolbar = activity.findViewById(R.id.wifix_tool_bar);
        // Clicks every ImageButton in the toolbar, which includes the drawer toggle.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        WifiMainPresenter presenter = presenter();
        frames();
        assertTrue(presenter.isDrawerOpen());

        // The first back only closes the drawer. The activity and notification stay.
        activity.onBackPressed();
        frames();
        assertFalse(presenter.isDrawerOpen());
        assertFalse(activity.isFinishing());
        assertNotNull(shadowOf(manager).getNotification(233));

        // The second back finishes the activity, cancels notification 233 and stops WiFiService.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(manager).getNotification(233));
        assertEquals(WiFiService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Runs the drawer's slide: Robolectric draws no frames, so its scroll is stepped here. */
    void frames() {
        View drawer = activity.findViewById(R.id.material_drawer_layout);
        // 40 frames of 16 ms, about 640 ms, give the slide time to end.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            // Without computeScroll the scroller never advances and the drawer state never
            // changes.
            drawer.computeScroll();
        }
    }

    WifiMainPresenter presenter() throws Exception {
        Field field = activity.getClass().getDeclaredField("presenter");
        field.setAccessible(true);
        return (WifiMainPresenter) field.get(activity);
    }

    @Test
    public void withoutAnyNetworkTheCellularDialogIsShown() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS, () -> {
            // Wi-Fi on but joined to nothing, and no mobile data.
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Wi-Fi is on but DISCONNECTED; a null mobile entry means there is no mobile data.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        });

        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertTrue(dialogText(), dialogText().contains("No network"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(device, 100);
        // The dialog's positive button leads to the data roaming settings.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The reasons that the list query's failures were reported with, in order. */
    static List<String> failures() {
        List<String> reasons = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSDK.AppEvents")) {
            // Captures the word after "REASON" in QUERY_FAILED events; \w stops at the closing
            // quote, giving e.g. "HTTP198".
            Matcher m = Pattern.compile("QUERY_FAILED.*\"REASON\":\"(\\w+)\"").matcher(item.msg);
            if (m.find()) {
                reasons.add(m.group(1));
            }
        }
        return reasons;
    }

    void refreshUntil(int expectedFailures) throws Exception {
        activity.findViewById(R.id.find_free_wifi).performClick();
        // At most 100 turns of 200 ms until the given number of failures is logged.
        for (int i = 0; i < 100 && failures().size() < expectedFailures; i++) {
            StartApp.settle(device, 200);
        }
    }

    @Test
    public void failedListQueriesFallBackToTheScannedList() throws Exception {
        // The failure's reason is seen where the app reports it: the analytics event.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        shadowOf(app).grantPermissions(LOCATION);
        start(HOTSPOTS + CONNECTED);
        // The server knows none of them (301): the scanned list stays, Library needs its password.
        assertEquals(Arrays.asList("Free Wi-Fi (1 hotspots): CafeFree 93%",
                "Password required (2 hotspots): Library 76%",
                "Password required (2 hotspots): Office 56%"), rows());
        assertEquals("", dialogText());

        // The startup query already failed once, so 2 waits for the failure through the
        // unresolvable proxy.
        System.setProperty("https.proxyHost", "no-such-host.invalid");
        refreshUntil(2);
        System.setProperty("https.proxyHost", "127.0.0.1");
        server.stop();
        // With the server stopped, the third refresh fails with an HTTP reason.
        refreshUntil(3);
        // The order is the startup query's reason, the unreachable proxy's, then the stopped
        // server's.
        assertEquals(Arrays.asList("RESULT_ERROR", "NET_ERROR", "HTTP198"), failures());
        // After each failure the scanned list stays at its three rows and no dialog opens.
        assertEquals(3, rows().size());
        assertEquals("", dialogText());
    }

    @Test
    public void deniedLocationShowsTheRationaleThatLeadsToSettings() throws Exception {
        start(HOTSPOTS + CONNECTED);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without granted permissions the launch asks with request code 133.
        assertEquals(133, request.requestCode);
        for (String permission : LOCATION) {
            // With the rationale flag set, the denial leads to the app's explanation dialog.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        activity.onRequestPermissionsResult(133, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        StartApp.settle(device, 300);

        assertTrue(dialogText(), dialogText().contains("needs the location permission"));
        // Cleared so the next started activity read is the one the dialog button opens.
        shadowOf(app).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle(device, 100);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
