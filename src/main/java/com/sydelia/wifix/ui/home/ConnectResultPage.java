/*
 * Runs the result page that is shown while a hotspot is connected or shared, and while its
 * security is checked. showResultPage binds the toolbar, views and ad, and puts the wifi icon,
 * clouds and flag backs in their starting positions. startConnectingDots then plays a timed
 * ripple, icon and cloud sequence, and it cycles dots after the title until a result arrives. For
 * a security check, startSecurityDetection must run before the detection methods. Each detection
 * method sets a progress title and posts a delayed task. computeSecurityResult adds the
 * encryption, ARP and DNS scores into the flags. UI work goes through the page's handler or
 * activity.runOnUiThread, and backgroundRunning tells the timeout watcher when to stop.
 */
package com.sydelia.wifix.ui.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.sydelia.wifix.data.ConnectEngine;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.connect.ConnectView;
import com.sydelia.wifix.ui.widget.ResultCheckView;
import com.sydelia.wifix.ui.widget.queryprogresslayout.QueryProgressLayout;
import com.sydelia.wifix.ui.widget.rippleLayout.RippleListener;
import com.sydelia.wifix.ui.widget.rippleLayout.RippleLayout;
import com.sydelia.wifix.upbugly.BuglyReporter;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.DnsHostScanner;
import com.sydelia.wifix.util.NetworkStateListener;
import com.sydelia.wifix.util.WifiStateTracker;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Connect Result Page
 */
public class ConnectResultPage extends ResultPageBase {

    /**
     * The distance both clouds are pushed down in initViews. playCloudAnimation slides them from
     * this offset back to 0.
     */
    private static float cloudOffset = 90f;

    Toolbar resultToolbar;
    View toolbarTitleView;
    TextView toolbarTitle;
    View resultToolbarShadow;

    RelativeLayout resultContentView;
    RelativeLayout cloudLayout;
    RelativeLayout backBelowCloudLayout;
    RelativeLayout resultCheckTextLayout;
    RelativeLayout adLayout;

    RelativeLayout safetyFlagLayout;
    RelativeLayout securityBackLayout;
    RelativeLayout signalBackLayout;
    ImageView securityLevelIcon;
    TextView securityLevelText;
    TextView securityLevelLabel;
    ImageView signalLevelIcon;
    TextView signalLevelText;
    TextView signalLevelLabel;

    TextView connectingTitle;
    TextView connectingTitlePoint;
    QueryProgressLayout queryProgressLayout;
    private RippleLayout resultRipple;
    ResultCheckView checkResultView;
    TextView connectedText;
    TextView contentText;

    /**
     * Start and end colours for the connecting progress, read from resources in initViews.
     */
    int colorStart;
    int colorEnd;

    AdView adView;

    View adDivider;

    /**
     * Set true by setDotsText, setResultState and setHotspotStage. Cleared by finishConnect and
     * startSignalEnhancing.
     */
    boolean connecting = false;
    /**
     * Bound to the looper of the thread that constructs the page, so every task posted here runs
     * on that thread. dotsTask, the counters and most detection steps use it.
     */
    final Handler handler = new Handler();
    /**
     * Which dots text comes next. DotsAnimator keeps it between runs.
     */
    int dotCount = 0;
    /**
     * showSecurityLevel resets this step to 0 and sets securityScore just before it posts
     * counterTask.
     */
    int securityAnimStep = 0;
    int securityScore = 0;

    /**
     * showSignalLevel resets this step to 0 and sets signalScore, truncated to an int, just before
     * it posts percentCounterTask.
     */
    int signalAnimStep = 0;
    int signalScore = 0;

    private RippleLayout queryRipple;
    /**
     * Single-thread executor for the timeout watcher. runOnBackground replaces it when it is
     * missing or has been shut down.
     */
    ExecutorService executor;

    /**
     * Run time in ms of each score counter; CounterTask and PercentCounterTask divide it per step.
     */
    int counterDuration = 1500;
    /**
     * Once posted, it reposts itself every 550 ms. Only handler.removeCallbacks(dotsTask) stops
     * it.
     */
    Runnable dotsTask = new DotsAnimator(this);
    Resources resources;
    /**
     * The timeout watcher runs while this is set: from setResultState until the page has its
     * result or goes away.
     */
    boolean backgroundRunning = false;
    /**
     * Shared tracker from WifiStateTracker.getInstance. It is null until startSecurityDetection
     * runs, and startDnsDetection and computeSecurityResult read it without a null check.
     */
    WifiStateTracker arpChecker;
    private RelativeLayout networkRiskBottomLayout;
    /**
     * Must be set through setConnectView before showSecurityLevel runs, because that method calls
     * it unchecked.
     */
    ConnectView connectView;


    private ImageView cloudGray;
    private ImageView cloudWhite;
    private ImageView wifiIcon;
    private ImageView resultBackground;

    /**
     * Given to the query ripple in initViews; the listener below goes to the result ripple.
     */
    private RippleListener queryRippleListener = new RippleNoopListener(this);
    private RippleListener resultRippleListener = new RippleCallbackEmpty(this);
    ConnectEngine connectEngine;

    /**
     * Posted by showSecurityLevel once the security step counter is reset.
     */
    Runnable counterTask = new CounterTask(this);

    Runnable percentCounterTask = new PercentCounterTask(this);

    /**
     * Installed on arpChecker by startSecurityDetection.
     */
    private NetworkStateListener networkStateListener = new SpoofCallback(this);

    /**
     * The page must be built on a looper thread, because the handler field binds to it. Resources
     * are cached for the string and drawable lookups below.
     */
    public ConnectResultPage(Activity activity) {
        super(activity);
        this.resources = activity.getResources();
    }

    /**
     * Binds the page to views already in the activity's layout, in a fixed order: initAd needs
     * adLayout from initViews. It returns null, not a view.
     */
    public View showResultPage() {
        AppHelper.applyStatusBarTint(activity, R.color.bar_back);
        initToolbar();
        initViews();
        initAd();
        return null;
    }

    private void initToolbar() {
        // init toolbar
        resultToolbar = (Toolbar) activity.findViewById(R.id.result_tool_bar);
        toolbarTitleView = resultToolbar.findViewById(R.id.toolbar_title_view);
        toolbarTitle = (TextView) toolbarTitleView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.text_result_title_connect);
        resultToolbar.setNavigationIcon(resources.getDrawable(R.drawable.selector_toolbar_back_menu));
        // Back navigation from the result toolbar is handled by ResultBackClickListener.
        resultToolbar.setNavigationOnClickListener(new ResultBackClickListener(this));

        // Hidden until showCongratulation or showConnectedResult makes it visible.
        resultToolbarShadow = activity.findViewById(R.id.result_toolbar_shadow);
    }

    private void initViews() {
        colorStart = activity.getResources().getColor(R.color.color_connecting_process_start);
        colorEnd = activity.getResources().getColor(R.color.color_connecting_process_end);
        resultContentView = (RelativeLayout) activity.findViewById(R.id.result_content_view);
        queryProgressLayout = (QueryProgressLayout) resultContentView.findViewById(R.id.connecting_progress);
        checkResultView = (ResultCheckView) resultContentView.findViewById(R.id.checkView_result);
        contentText = (TextView) resultContentView.findViewById(R.id.text_content_result);
        connectingTitle = (TextView) resultContentView.findViewById(R.id.text_connecting_title);
        connectingTitlePoint = (TextView) resultContentView.findViewById(R.id.text_connecting_title_point);
        connectedText = (TextView) resultContentView.findViewById(R.id.text_connected);
        cloudLayout = (RelativeLayout) resultContentView.findViewById(R.id.cloud_layout);
        backBelowCloudLayout = (RelativeLayout) resultContentView.findViewById(R.id.back_below_cloud_layout);
        resultCheckTextLayout = (RelativeLayout) resultContentView.findViewById(R.id.result_check_text_layout);
        safetyFlagLayout = (RelativeLayout) resultContentView.findViewById(R.id.safety_flag_layout);
        networkRiskBottomLayout = (RelativeLayout) resultContentView.findViewById(R.id.layout_network_risk_bottom);

        //init inner wifi icon
        wifiIcon = (ImageView) queryProgressLayout.findViewById(R.id.inner_white_wifi);
        // A zero-length animator from 0 to 0 hides the icon at once. playWifiAnimation later shows
        // it the same way, with 1 to 1.
        ObjectAnimator wifiAnimatorAlpha = ObjectAnimator.ofFloat(wifiIcon, "Alpha", 0, 0);
        wifiAnimatorAlpha.setDuration(0);
        wifiAnimatorAlpha.start();

        queryRipple = (RippleLayout) queryProgressLayout.findViewById(R.id.inner_query_ripple_layout);
        queryRipple.setListener(queryRippleListener);
        //init result ripple effect
        resultRipple = (RippleLayout) resultContentView.findViewById(R.id.ripple_layout_result);
        resultRipple.setListener(resultRippleListener);
        resultBackground = (ImageView) resultRipple.findViewById(R.id.ripple_result_background);

        cloudGray = (ImageView) resultContentView.findViewById(R.id.cloud_gray);
        cloudWhite = (ImageView) resultContentView.findViewById(R.id.cloud_white);

        // init cloud animation to bottom
        cloudGray.animate().translationY(cloudOffset).setDuration(0).start();
        // The clouds start cloudOffset lower and fully transparent, so playCloudAnimation can
        // slide and fade them into place.
        cloudGray.animate().alpha(0f).start();
        cloudWhite.animate().translationY(cloudOffset).setDuration(0).start();
        cloudWhite.animate().alpha(0f).start();

        //init flag back position
        securityBackLayout = (RelativeLayout) safetyFlagLayout.findViewById(R.id.result_network_security_back_layout);
        // Each flag back starts 30 pixels above its layout position, moved instantly by a
        // zero-length animator.
        ObjectAnimator securityBackLift = ObjectAnimator.ofFloat(securityBackLayout, "translationY", 0, -30);
        securityBackLift.setDuration(0);
        securityBackLift.start();

        securityLevelIcon = (ImageView) safetyFlagLayout.findViewById(R.id.img_result_network_security_level);
        securityLevelText = (TextView) safetyFlagLayout.findViewById(R.id.tv_result_network_security_level);
        securityLevelText.setTypeface(Typeface.createFromAsset(
                activity.getAssets(),
                "fonts/Roboto-Light.ttf"));
        securityLevelLabel = (TextView) safetyFlagLayout.findViewById(R.id.tv_result_network_security_level_label);

        signalBackLayout = (RelativeLayout) safetyFlagLayout.findViewById(R.id.result_network_signal_back_layout);
        ObjectAnimator signalBackLift = ObjectAnimator.ofFloat(signalBackLayout, "translationY", 0, -30);
        signalBackLift.setDuration(0);
        signalBackLift.start();

        signalLevelIcon = (ImageView) safetyFlagLayout.findViewById(R.id.img_result_network_signal_level);
        signalLevelText = (TextView) safetyFlagLayout.findViewById(R.id.tv_result_network_signal_level);
        signalLevelText.setTypeface(Typeface.createFromAsset(
                activity.getAssets(),
                "fonts/Roboto-Light.ttf"));
        signalLevelLabel = (TextView) safetyFlagLayout.findViewById(R.id.tv_result_network_signal_level_label);

        // The measured height of this layout later sets how far the cloud and back layouts rise on
        // a result.
        adLayout = (RelativeLayout) resultContentView.findViewById(R.id.ad_layout);
    }

    private void initAd() {
        // A rectangle ad 250 high, built from the placement id string. Its listener events go to
        // AdErrorListener.
        adView = new AdView(activity, activity.getString(R.string.facebook_placement_id), AdSize.RECTANGLE_HEIGHT_250);
        adView.setAdListener(new AdErrorListener(this));

        // Add the ad view to your activity layout

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The ad fills adLayout and is centred in it.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        adLayout.addView(adView, lp);
        adDivider = resultContentView.findViewById(R.id.ad_divider);
    }

    public void setConnectView(ConnectView connectView) {
        this.connectView = connectView;
    }

    /**
     * A connect result has come: the dots stop and the progress rings stop on the UI thread.
     */
    public void hideProgress() {
        // Cleared first so the timeout watcher sees the result. The progress stop runs on the UI
        // thread, so this method may be called from any thread.
        backgroundRunning = false;
        handler.removeCallbacks(dotsTask);
        activity.runOnUiThread(new StopProgressTask(this));
    }

    /**
     * Redraws the page when its activity comes back to the front.
     */
    public void refreshView() {
        resultContentView.invalidate();
    }

    /**
     * Stops the dots and posts ProgressRestartTask to the UI thread.
     */
    public void clearConnectingState() {
        handler.removeCallbacks(dotsTask);
        activity.runOnUiThread(new ProgressRestartTask(this));
    }

    /**
     * DotsAnimator calls this on each tick. The leading space keeps the dots apart from the title
     * text.
     */
    public void setDotsText(String dotText) {
        connecting = true;
        connectingTitlePoint.setText(" " + dotText);
    }

    /**
     * Action 98 shows the connecting string and the SSID. Action 97 switches the icon, toolbar
     * title, progress title and success text to the sharing resources. Other values leave the
     * texts alone. Every call starts a timeout watcher.
     */
    public void setResultState(String ssid, int action) {
        connecting = true;
        if (action == 98) {
            connectingTitle.setText(resources.getString(R.string.text_connecting) + " " + ssid);
        } else if (action == 97) {
            this.wifiIcon.setImageResource(R.drawable.ic_wifi_sharing);
            this.toolbarTitle.setText(resources.getString(R.string.text_result_title_share));
            connectingTitle.setText(resources.getString(R.string.text_share) + " " + ssid);
            connectedText.setText(resources.getString(R.string.text_result_share_success));
        }
        runOnBackground();
    }

    /**
     * The first dots appear after 550 ms, the same period DotsAnimator repeats at.
     * startDelayedAnimations runs its own timeline alongside.
     */
    public void startConnectingDots() {
        startDelayedAnimations();
        handler.postDelayed(dotsTask, 550);
    }

    /**
     * Reveals success. The dots stop, the wifi icon hides, and the result ripple and background
     * appear. The cloud and back layouts then rise together by 95 % of the ad area's measured
     * height. For example, a 400 px ad area moves both up 380 px; if adLayout has not been
     * measured, the height is 0 and they stay put. StatusRevealListener receives the SSID.
     */
    void showCongratulation(final String ssid) {
        handler.removeCallbacks(dotsTask);
        wifiIcon.setVisibility(View.INVISIBLE);
        resultRipple.start();
        resultBackground.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator cloudTranslation = ObjectAnimator.ofFloat(cloudLayout, "translationY", -(adLayout.getMeasuredHeight() * 0.95f));
        ObjectAnimator backTranslation = ObjectAnimator.ofFloat(backBelowCloudLayout, "translationY", -(adLayout.getMeasuredHeight() * 0.95f));
        animatorSet.play(cloudTranslation).with(backTranslation);
        animatorSet.addListener(new StatusRevealListener(this ,ssid));
        animatorSet.start();

        toolbarTitle.setText(R.string.text_result_title_congratulation);
        resultToolbarShadow.setVisibility(View.VISIBLE);
    }

    /**
     * connectEngine must be set first, since it is read without a null check.
     */
    public void finishConnect(final String ssid) {
        // Cleared here, before the UI work is posted.
        connecting = false;
        AppLogger.debug("finishConnect");
        BuglyReporter reporter = connectEngine.getBuglyReporter();
        if (reporter != null) {
            reporter.appendLog("finishConnect");
        }
        // The result is shown on the UI thread, so this method can be called from a worker thread.
        activity.runOnUiThread(new ResultFinishTask(this, ssid));
    }

    /**
     * The toast is shown on the UI thread, so this method can be called from any thread.
     */
    public void showToast(final String toast) {
        activity.runOnUiThread(new ToastTask(this, toast));
    }

    /**
     * The ad is torn down on the UI thread through AdDestroyTask.
     */
    public void destroyAd() {
        activity.runOnUiThread(new AdDestroyTask(this));
    }

    /**
     * Makes the hidden icon fully opaque at once, then grows it from 10 % to full size while
     * rocking it. Both the growth and the rocking pivot at half its width and 80 % of its height.
     */
    final void playWifiAnimation() {
        ObjectAnimator wifiAnimator = ObjectAnimator.ofFloat(wifiIcon, "Alpha", 1, 1);
        wifiAnimator.setDuration(0);
        wifiAnimator.start();

        ScaleAnimation scaleAnimation =
                new ScaleAnimation(
                        0.1f, 1f, 0.1f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        RotateAnimation rotateAnimation =
                new RotateAnimation(
                        -2f, 5f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
        // 2.5 cycles over the 900 ms duration make the icon swing back and forth between roughly
        // -2 and 5 degrees instead of turning once.
        rotateAnimation.setInterpolator(new CycleInterpolator(2.5f));
        // false makes each child keep its own interpolator, so the scale grows smoothly and does
        // not pick up the cycle wobble.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        // The duration set on the AnimationSet applies to both children.
        animationSet.setDuration(900);
        wifiIcon.startAnimation(animationSet);
    }

    final void playCloudAnimation() {
        AnimatorSet cloudAnimator = new AnimatorSet();

        Log.e("cloud gray H", cloudGray.getHeight() + "");
        ObjectAnimator cloud1Translation = ObjectAnimator.ofFloat(cloudGray, "translationY", cloudOffset, 0);
        // Each cloud fades in over the same time as it slides.
        cloud1Translation.setDuration(1000);
        ObjectAnimator cloud1Alpha = ObjectAnimator.ofFloat(cloudGray, "alpha", 0, 1);
        cloud1Alpha.setDuration(1000);

        ObjectAnimator cloud2Translation = ObjectAnimator.ofFloat(cloudWhite, "translationY", cloudOffset, 0);
        cloud2Translation.setDuration(1200);
        ObjectAnimator cloud2Alpha = ObjectAnimator.ofFloat(cloudWhite, "alpha", 0, 1);
        cloud2Alpha.setDuration(1200);

        // These play/with chains start all four animators together. The grey cloud settles after
        // 1000 ms and the white one after 1200 ms.
        cloudAnimator.play(cloud1Translation).with(cloud2Translation).with(cloud1Alpha);
        cloudAnimator.play(cloud1Alpha).with(cloud2Alpha);
        cloudAnimator.start();
    }

    /**
     * Timeline: ripple now, wifi icon at 900 ms, progress stops at 1100 ms, clouds slide in at 2000
     * ms.
     */
    private void startDelayedAnimations() {
        // The delays below use a new local Handler, so removing callbacks from the page's handler
        // does not cancel them.
        queryRipple.start();
        final Handler handler = new Handler();
        handler.postDelayed(new ShowWifiAnimationTask(this), 900);
        handler.postDelayed(new StopProgressTask(this), 1100);
        handler.postDelayed(new CloudAnimationTask(this), 2000);
    }

    public void startSecurityDetection() {
        // Must run before startDnsDetection and computeSecurityResult, which use arpChecker
        // unchecked. Spoof results come back through networkStateListener.
        arpChecker = WifiStateTracker.getInstance(activity);
        arpChecker.setListener(networkStateListener);
        wifiIcon.setImageResource(R.drawable.ic_wifi_safety);
        this.toolbarTitle.setText(resources.getString(R.string.text_security_detection_title));
    }

    /**
     * The same reveal as showCongratulation, but it rises by 88 % of the ad area's height; for
     * example, 500 px gives 440 px. RevealAnimListener carries the hotspot.
     */
    void showConnectedResult(WifiHotspots hotspots) {
        handler.removeCallbacks(dotsTask);
        wifiIcon.setVisibility(View.INVISIBLE);
        resultRipple.start();
        resultBackground.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator cloudTranslation = ObjectAnimator.ofFloat(cloudLayout, "translationY", -(adLayout.getMeasuredHeight() * 0.88f));
        ObjectAnimator backTranslation = ObjectAnimator.ofFloat(backBelowCloudLayout, "translationY", -(adLayout.getMeasuredHeight() * 0.88f));
        animatorSet.play(cloudTranslation).with(backTranslation);
        animatorSet.addListener(new RevealAnimListener(this, hotspots));
        animatorSet.start();

        toolbarTitle.setText(R.string.text_result_title_congratulation);
        resultToolbarShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the title and the dots but leaves dotsTask running.
     */
    public void hideConnectingText() {
        connectingTitle.setVisibility(View.INVISIBLE);
        connectingTitlePoint.setVisibility(View.INVISIBLE);
    }

    /**
     * Every call shows both title views again. Only stage 187 sets the encryption text and posts
     * ArpDetectionTask one second later on a new Handler. Other stages change nothing else.
     */
    public void setHotspotStage(int stage, final WifiHotspots hotspots) {
        connecting = true;
        connectingTitle.setVisibility(View.VISIBLE);
        connectingTitlePoint.setVisibility(View.VISIBLE);
        if (stage == 187) {
            connectingTitle.setText(resources.getString(R.string.text_encrypt_detecting));
            new Handler().postDelayed(new ArpDetectionTask(this, hotspots), 1000L);
        }
    }

    void startArpDetection(final WifiHotspots hotspots) {
        // The text change is posted rather than made directly, and DnsDetectionTask follows one
        // second later on the same handler.
        handler.post(new ArpDetectingTextTask(this));
        handler.postDelayed(new DnsDetectionTask(this, hotspots), 1000L);
    }

    void startDnsDetection(WifiHotspots hotspots) {
        connectingTitle.setText(resources.getString(R.string.text_dns_detecting));

        // The DNS task runs on a new plain thread, not on the executor.
        new Thread(new DnsStartTask(this, hotspots)).start();

        // The DNS check runs on its own thread while ARP state is updated here; the spoof check
        // takes a second sample after 5 s.
        this.arpChecker.update();
        handler.postDelayed(new ArpResampleTask(this), 5000);
    }

    /**
     * Shows the forged-network text and posts SignalEnhancingTask one second later.
     */
    void startForgedDetection(WifiHotspots hotspots) {
        connectingTitle.setText(resources.getString(R.string.text_Forged_detecting));
        handler.postDelayed(new SignalEnhancingTask(this, hotspots), 1000);
    }

    final void startSignalEnhancing(WifiHotspots hotspots) {
        connectingTitle.setText(resources.getString(R.string.text_signal_strength_enhancing));
        // connecting is cleared before the score is shown one second later by SecurityResultTask.
        connecting = false;
        handler.postDelayed(new SecurityResultTask(this, hotspots), 1000L);
    }

    /**
     * Stops the watcher, then scores the network. Wifi type 1 gives 15, type 2 gives 25 and any
     * other type 0, plus the status codes of the ARP tracker and the DNS scanner. For example,
     * type 2 with codes 30 and 20 gives 75. A null hotspot shows nothing.
     */
    final void computeSecurityResult(WifiHotspots hotspots) {
        backgroundRunning = false;
        int encryptScore = 0;
        if (hotspots != null) {
            if (hotspots.getWifiType() == 1) {
                encryptScore = 15;
            } else if (hotspots.getWifiType() == 2) {
                encryptScore = 25;
            }
            int arpScore = this.arpChecker.getStatusCode();
            int dnsScore = DnsHostScanner.getInstance().getStatusCode();
            // A null SSID is logged as an empty string.
            BuglyLog.i(AppLogger.TAG_PREFIX, ((hotspots == null) ? "" :
                    ((hotspots.getSsid() == null) ? "" : hotspots.getSsid()))

                    + " encrypt :" + encryptScore + "arp :" + arpScore + "dns :" + dnsScore);
            showSecurityLevel(encryptScore + arpScore + dnsScore);
            showSignalLevel(hotspots.getLevel());
        }
    }

    /**
     * Passes the score to connectView, then picks the flag. Up to 60 gives the danger icon and
     * safety3; 61 to 70 gives the safe icon and safety2. Both of these bands also show the risk
     * bar. Above 70 gives the safe icon and safety1 and leaves the risk bar as it was. counterTask
     * then runs from step 0.
     */
    private void showSecurityLevel(int score) {
        connectView.showState(score);

        if (score <= 60) {
            networkRiskBottomLayout.setVisibility(View.VISIBLE);
            securityLevelIcon.setImageResource(R.drawable.ic_safety_danger);
            securityBackLayout.setBackgroundResource(R.drawable.safety3);
        } else if (score <= 70 && score > 60) {
            networkRiskBottomLayout.setVisibility(View.VISIBLE);
            securityLevelIcon.setImageResource(R.drawable.ic_safety_safe);
            securityBackLayout.setBackgroundResource(R.drawable.safety2);
        } else if (score > 70) {
            securityLevelIcon.setImageResource(R.drawable.ic_safety_safe);
            securityBackLayout.setBackgroundResource(R.drawable.safety1);
        }
        securityAnimStep = 0;
        securityScore = score;
        handler.post(counterTask);
    }

    /**
     * Below 60 uses signal_level3, 60 to 80 uses signal_level2 and above 80 uses signal_level1.
     * The count target is truncated, so 79.6 picks level2 and counts to 79.
     */
    private void showSignalLevel(float level) {
        if (level < 60) {
            signalBackLayout.setBackgroundResource(R.drawable.signal_level3);
        } else if (level <= 80 && level >= 60) {
            signalBackLayout.setBackgroundResource(R.drawable.signal_level2);
        } else if (level > 80) {
            signalBackLayout.setBackgroundResource(R.drawable.signal_level1);
        }
        signalAnimStep = 0;
        signalScore = (int) level;
        handler.post(percentCounterTask);
    }

    public void setConnectEngine(ConnectEngine connectEngine) {
        this.connectEngine = connectEngine;
    }

    private void runOnBackground() {
        backgroundRunning = true;
        // A new single-thread executor is made whenever the old one is missing or was shut down,
        // so the page can start watchers again after shutdownExecutor.
        if (this.executor == null || this.executor.isShutdown() || this.executor.isTerminated()) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        // A submit failure, such as a rejected task, is printed and sent to the crash reporter.
        // backgroundRunning stays true even then.
        try {
            executor.execute(new ResultTimeoutWatcher(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReport.postCatchedException(ex);
        }
    }

    /**
     * The page goes away: the watcher stops. Only shuts down once; queued tasks still finish, and
     * runOnBackground creates a new executor later.
     */
    public void shutdownExecutor() {
        backgroundRunning = false;
        if ((this.executor != null) && (!this.executor.isShutdown())) {
            this.executor.shutdown();
        }
    }
}
