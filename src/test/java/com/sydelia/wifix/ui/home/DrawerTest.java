package com.sydelia.wifix.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydelia.wifix.host.StartApp;
import com.sydelia.wifix.host.WifiDevice;
import com.sydelia.wifix.stubs.server.WifixServer;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.activity.WifiXAboutActivity;
import com.sydelia.wifix.ui.activity.WifiXFeedbackActivity;
import com.sydelia.wifix.ui.widget.dialog.RatingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Supplier;

/** The main screen's drawer opens from the toolbar and each of its five entries fires. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private WifixServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server comes first because startServer points the JVM's https proxy at it, and that
        // has to be in place before the app makes any request.
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so the app's Wi-Fi and location calls are allowed from its first
        // screen on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        // Three rows in the format WifiDevice.load reads. CafeFree's capabilities carry no
        // security and its last field is empty. deleteOnExit removes the file when the JVM ends,
        // not after each test.
        File input = File.createTempFile("hotspots", ".csv");
        input.deleteOnExit();
        Files.write(input.toPath(), ("hotspot,HomeNet,a4:2b:b0:10:00:01,[WPA2-PSK-CCMP][ESS],-42,home1234\n"
                + "hotspot,CafeFree,a4:2b:b0:10:00:02,[ESS],-58,\n"
                + "hotspot,Library,a4:2b:b0:10:00:03,[WPA2-PSK-CCMP][ESS],-66,books2024\n").getBytes());
        WifiDevice device = new WifiDevice(app).load(input.toPath());
        device.apply(server);
        main = StartApp.launch(app).get();
        // Half a second of real time, so the radio answers and the first scan reaches the main
        // screen before a test starts.
        StartApp.settle(device, 500);
    }

    @After
    public void tearDown() {
        // Each test starts its own server on a free port (start(0)), so it must be stopped here.
        server.stop();
    }

    /**
     * At most 300 rounds of 10 ms looper time plus 10 ms real sleep, about 3 s of real time. The
     * sleep gives background threads (network) time to finish, and the idling runs what they post
     * back. If done never turns true, the assertion fails.
     */
    private static void waitFor(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.get());
    }

    /**
     * Runs the main looper and draws the screen for half a second, as the display would: the
     * drawer slides in computeScroll, which only a draw calls (legacy graphics draws nothing).
     */
    private void frames() {
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's size; a view not yet laid out (0 x 0) would make
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 30 frames of 16 ms, about 0.5 s at roughly 60 frames a second, which is long enough for
        // the drawer to slide fully open or shut.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** Opens the drawer with the toolbar's navigation button and taps its entry (0 = invite). */
    private void tapEntry(int entry) {
        Toolbar toolbar = main.findViewById(R.id.wifix_tool_bar);
        // Every ImageButton child of the toolbar is clicked, not only the navigation button;
        // another image button added there would be clicked too.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames();
        DrawerLayout layout = main.findViewById(R.id.material_drawer_layout);
        // isDrawerOpen turns true only once the slide has finished, which is why frames() runs
        // first.
        assertTrue(layout.isDrawerOpen(GravityCompat.START));
        RecyclerView list = main.findViewById(R.id.material_drawer_recycler_view);
        // Position 0 is the drawer's header (layout_header).
        list.findViewHolderForAdapterPosition(entry + 1).itemView.performClick();
        frames();
        assertFalse("the drawer closes on a tap", layout.isDrawerOpen(GravityCompat.START));
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void inviteSharesTheAppsTextThroughTheChooser() {
        tapEntry(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.invite_other).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackSendsTheCommentAndShowsTheAnswer() throws Exception {
        tapEntry(1);
        Intent open = nextStarted();
        assertEquals(WifiXFeedbackActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric only records started activities, so the feedback screen is built here from
        // the recorded intent.
        Activity feedback = Robolectric.buildActivity(WifiXFeedbackActivity.class, open).setup().get();
        TextView answer = feedback.findViewById(R.id.feedback_result);
        ((EditText) feedback.findViewById(R.id.feedback_comment)).setText("works great");
        feedback.findViewById(R.id.feedback_send).performClick();
        // The comment goes over the network off the main thread, so the answer arrives later.
        waitFor(() -> answer.getText().length() > 0);
        assertEquals("comment received", answer.getText().toString());
        assertEquals(1, server.comments().size());
        assertTrue(server.comments().get(0).get("addition_info").contains("works great"));

        // An empty comment is sent as it is: the code has no check.
        answer.setText("");
        ((EditText) feedback.findViewById(R.id.feedback_comment)).setText("");
        feedback.findViewById(R.id.feedback_send).performClick();
        waitFor(() -> answer.getText().length() > 0);
        assertEquals(2, server.comments().size());
    }

    private void rate(int star) {
        tapEntry(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View rateButton = dialog.findViewById(R.id.rate_btn);
        // Submit stays disabled until a star is chosen.
        assertFalse("no star, no submit", rateButton.isEnabled());
        dialog.findViewById(star).performClick();
        rateButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateSendsLowStarsToFeedbackAndHighStarsToTheStore() {
        // The line lies between three and four stars: three opens feedback, four opens the store.
        rate(R.id.rate_star_three);
        assertEquals(WifiXFeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        rate(R.id.rate_star_four);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void theRateDialogIgnoresBackWhileItFlipsIn() {
        // Built directly and checked before any frame runs, so the show animator is still going at
        // the first back press.
        RatingDialog dialog = new RatingDialog(main);
        dialog.show();
        dialog.onBackPressed();
        assertTrue("back waits for the show animator", dialog.isShowing());
        frames();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateOffersANewerVersionSaysUpToDateOrFailed() throws Exception {
        // V3.2.7 is newer than the app's 3.2.6 (see aboutShowsTheNameAndVersion), so an update is
        // offered.
        server.setLatest("V3.2.7", "http://example.com/wifix.apk", "New WiFiX", "Faster lists");
        tapEntry(3);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New WiFiX", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Faster lists", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, which includes starting the download intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://example.com/wifix.apk", download.getDataString());

        // The same version as the app, so it counts as up to date.
        server.setLatest("V3.2.6", "http://example.com/wifix.apk", "Same", "Same");
        tapEntry(3);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.text_update_latest), ShadowToast.getTextOfLatestToast());

        server.stop();
        tapEntry(3);
        // The earlier toast is still the latest, so this waits for the failed text itself rather
        // than for any toast.
        waitFor(() -> main.getString(R.string.text_update_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        tapEntry(4);
        Intent open = nextStarted();
        assertEquals(WifiXAboutActivity.class.getName(), open.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(WifiXAboutActivity.class, open).setup().get();
        assertEquals(about.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("Version 3.2.6", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}
