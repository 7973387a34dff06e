package com.sydelia.wifix.host;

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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;

import com.sydelia.wifix.stubs.server.WifixServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start of the app here: Robolectric plays Android (the host program), the Wi-Fi radio is
 * {@link WifiDevice} fed from the file named by -Dwifix.input, and the server stand-in runs on this
 * machine, reached through the JVM's https.proxyHost/https.proxyPort. Starts the Application and
 * the launcher activity that the manifest names, prints what the main screen shows, saves a
 * screenshot in target/screenshots. See README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static WifixServer startServer() {
        WifixServer server = WifixServer.start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper and answers the radio for the given real time. */
    public static void settle(WifiDevice device, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            device.step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private final Deque<ActivityController<Activity>> activities = new ArrayDeque<>();
    private Application app;
    private WifiDevice device;

    /**
     * Settles, then does what Android does with what the app asked for meanwhile: creates the
     * services it started, opens the activities it started (a running one gets the intent through
     * onNewIntent) and resumes the one below an activity that finished.
     */
    @SuppressWarnings("unchecked")
    void run(long millis) throws Exception {
        settle(device, millis);
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() == null) {
                continue;
            }
            // Every started service intent builds and creates a new service with start id 1.
            // Android instead calls onStartCommand again on a service already running, with a
            // rising start id.
            Robolectric.buildService((Class<android.app.Service>) Class.forName(service.getComponent().getClassName()),
                    service).create().startCommand(0, 1);
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            ActivityController<Activity> running = null;
            for (ActivityController<Activity> c : activities) {
                if (started.getComponent() != null
                        && c.get().getClass().getName().equals(started.getComponent().getClassName())) {
                    running = c;
                }
            }
            // An intent for a class already on the stack always closes the activities above it and
            // goes to onNewIntent, whatever its flags or launch mode. Android by default starts a
            // new instance instead.
            if (running != null) {
                while (activities.peek() != running) {
                    activities.pop().pause().stop().destroy();
                }
                running.newIntent(started);
            } else if (started.getComponent() != null) {
                Class<Activity> cls = (Class<Activity>) Class.forName(started.getComponent().getClassName());
                activities.peek().pause();
                activities.push(Robolectric.buildActivity(cls, started).setup());
            } else {
                System.out.println("(leaves the app: " + started + ")");
            }
            settle(device, millis);
        }
        // Finished activities are unwound only after all starts are handled, and the last one left
        // is never destroyed here.
        while (activities.size() > 1 && activities.peek().get().isFinishing()) {
            activities.pop().pause().stop().destroy();
            activities.peek().resume();
        }
    }

    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private Activity top() {
        return activities.peek().get();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void show(String title) throws Exception {
        StringBuilder out = new StringBuilder("== " + title + ": " + top().getClass().getSimpleName() + "\n");
        print(top().findViewById(android.R.id.content), "", out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  -- dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            print(dialog.getWindow().getDecorView(), "  ", out);
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("  -- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            ShadowToast.reset();
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(nm).getAllNotifications()) {
            if (notification.contentView != null) {
                out.append("  -- notification:\n");
                print(notification.contentView.apply(app, null), "  ", out);
            }
        }
        System.out.println(out);
    }

    private void clickList(String ssid, boolean longPress) {
        ListView list = ((StickyListHeadersListView) top().findViewById(R.id.wifi_list)).getWrappedList();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof WifiHotspots && ssid.equals(((WifiHotspots) item).getSsid())) {
                if (longPress) {
                    list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
                } else {
                    list.performItemClick(null, i, i);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no row " + ssid);
    }

    private void clickButton(String text) {
        Dialog dialog = dialog();
        if (dialog instanceof android.support.v7.app.AlertDialog || dialog instanceof android.app.AlertDialog) {
            for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL}) {
                TextView button = dialog instanceof android.app.AlertDialog
                        ? ((android.app.AlertDialog) dialog).getButton(which)
                        : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
                if (button != null && button.getText().toString().equalsIgnoreCase(text)) {
                    button.performClick();
                    return;
                }
            }
        }
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        View view = text.startsWith("#")
                ? root.findViewById(app.getResources().getIdentifier(text.substring(1), "id", app.getPackageName()))
                : find(root, text);
        if (view == null) {
            throw new IllegalArgumentException("no button " + text);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void type(String text) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        ((EditText) firstEditText(root)).setText(text);
    }

    private static View firstEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void notificationClick(int id) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        notification.contentView.apply(app, null).findViewById(id).performClick();
    }

    /**
     * One step of the script given with -Dwifix.actions (';' between steps):
     * tap:SSID, press:SSID (long press), click:TEXT (a button or entry by its text, or #id by its
 * resource id), type:TEXT (into
     * the open dialog or screen), back, toggle (the toolbar's Wi-Fi switch), drawer:N (the drawer's
     * entry N, from 0), notify:switch|connect|home|share (the notification's buttons), wait:MS.
     */
    void act(String step) throws Exception {
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                clickList(arg, false);
                break;
            case "press":
                clickList(arg, true);
                break;
            case "click":
                clickButton(arg);
                break;
            case "type":
                type(arg);
                break;
            case "back":
                if (dialog() != null) {
                    dialog().cancel();
                } else {
                    top().onBackPressed();
                }
                break;
            case "toggle":
                top().findViewById(R.id.toolbar_menu).performClick();
                break;
            case "drawer":
                Drawer drawer = (Drawer) field(field(field(top(), "presenter"), "barHelper"), "drawer");
                drawer.openDrawer();
                drawer.setSelectionAtPosition(Integer.parseInt(arg) + 1, true);
                break;
            case "notify":
                notificationClick("switch".equals(arg) ? R.id.notification_switch
                        : "connect".equals(arg) ? R.id.notification_connect
                        : "home".equals(arg) ? R.id.notification_home : R.id.notification_share);
                break;
            case "wait":
                run(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        run(1500);
        show(step);
    }

    /** Starts the launcher activity the way Android does, from the manifest's launcher intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch(Application app) throws ClassNotFoundException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> cls = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(cls, launcher).setup();
    }

    public static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append(indent).append(id.isEmpty() ? "" : "[" + id + "] ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof StickyListHeadersListView) {
            // The whole list, not only the rows that fit on the screen: list headers, then each
            // section's header and rows.
            StickyListHeadersListView list = (StickyListHeadersListView) view;
            ListView inner = list.getWrappedList();
            for (int i = 0; i < inner.getHeaderViewsCount(); i++) {
                print(inner.getAdapter().getView(i, null, inner), indent + "  ", out);
            }
            StickyListHeadersAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                    print(adapter.getHeaderView(i, null, inner), indent + "  ", out);
                }
                print(adapter.getView(i, null, inner), indent + "    ", out);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws Exception {
        String input = System.getProperty("wifix.input", "samples/hotspots.csv");
        WifixServer server = startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE);
            WifiDevice device = new WifiDevice(app).load(Paths.get(input));
            System.out.println("server stand-in on 127.0.0.1:" + server.port());
            device.apply(server);

            this.app = app;
            this.device = device;
            activities.push(launch(app));
            run(3000);
            show("main screen (" + input + ")");
            System.out.println("screenshot: " + screenshot(top(), "main"));
            String actions = System.getProperty("wifix.actions", "");
            int stepNumber = 0;
            for (String step : actions.split(";")) {
                if (!step.trim().isEmpty()) {
                    act(step.trim());
                    System.out.println("screenshot: " + screenshot(top(), "step" + (++stepNumber)));
                }
            }
        } finally {
            server.stop();
        }
    }
}
