/*
 * Drives the home screen's views for a presenter. createView looks up the wifi-on layout with its
 * hotspot list and the wifi-off layout with its enable button and balloons. It also inflates a
 * list header holding the connected, not-connected and find-free-wifi panels, and builds the
 * loading dialog. Clicks on rows, header buttons and dialogs go to small listener classes that
 * hold this view and reach its presenter and fields. setViewState, showWifiOnView and
 * showWifiOffView choose what is visible, while animations are staged with Handler.postDelayed.
 * createView must run on the UI thread before any other method, and setPresenter before the first
 * click.
 */
package com.sydelia.wifix.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydelia.wifix.data.adapter.WifiListAdapter;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.connect.HotspotActions;
import com.sydelia.wifix.ui.widget.ConfirmDialog;
import com.sydelia.wifix.ui.widget.LoadingDialog;
import com.sydelia.wifix.ui.widget.PasswordDialog;
import com.sydelia.wifix.ui.widget.dialog.HotspotDialog;
import com.sydelia.wifix.ui.widget.dialog.HotspotSheet;
import com.sydelia.wifix.ui.widget.airballoon.AirBalloonLayout;
import com.sydelia.wifix.ui.widget.rippleLayout.RippleListener;
import com.sydelia.wifix.ui.widget.rippleLayout.RippleLayout;
import com.sydelia.wifix.util.AppHelper;
import com.sydelia.wifix.util.AppLogger;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MainPageView extends ResultPageBase {

    private RelativeLayout wifiOffView;
    /**
     * Not assigned in this class; dismissPopup checks it for null before use.
     */
    ListPopupWindow popupWindow;
    StickyListHeadersListView hotspotList;
    /**
     * Same adapter the list uses, stored by setHotspots so package classes can reach it; null
     * until then.
     */
    WifiListAdapter hotspotData;
    LoadingDialog loadingDialog;

    private View contentView;

    Resources resources;

    private View wifiOnView;
    private RippleLayout innerRipple;

    /**
     * views for disable wifi
     */
    ImageView wifiOffIcon;
    Button enableWifiButton;
    TextView wifiDisabledTips;
    AirBalloonLayout wifiOffBalloon1, wifiOffBalloon2, wifiOffBalloon3, wifiOffBalloon4;

    /**
     * views for header not connected
     */
    View notConnectedHeader;
    private AirBalloonLayout notConnectedBalloon1, notConnectedBalloon2, notConnectedBalloon3, notConnectedBalloon4;

    /**
     * views for header connected
     */
    View headerView, connectedHeader, connectedShadow;
    RippleLayout connectedRipple;
    TextView connectedInfoText, securityButton, shareButton;
    ImageView routerImage;

    /**
     * views for find free wifi
     */
    View findFreeWifiView, findFreeWifiPlaceholder;
    ImageButton findFreeWifiButton;
    Button findFreeWifiNotConnectedButton;

    /**
     * Stored by setPresenter; the click listeners in this package call onViewClick on it, so it
     * must be set before the user can click.
     */
    HotspotActions presenter;

    /**
     * Shared with the listener classes: dialogType starts at -1 and showConnectDialog sets it to
     * 19 or 21; clickedItemIndex starts at 0.
     */
    int clickedItemIndex = 0, dialogType = -1;

    /**
     * Caches the activity's Resources for string lookups; no views are touched until createView.
     */
    public MainPageView(Activity activity) {
        super(activity);
        resources = activity.getResources();
    }

    /**
     * Order matters: bindWifiOnViews must come first because bindConnectedHeader adds the header
     * to hotspotList. The wifi-off views must exist before any showWifiOffView call. Returns the
     * main_content view.
     */
    public View createView(){
        contentView = activity.findViewById(R.id.main_content);
        bindWifiOnViews();
        bindWifiOffViews();
        bindConnectedHeader();
        createLoadingDialog();
        return contentView;
    }

    /**
     * bind views for wifi on
     */
    private void bindWifiOnViews(){
        wifiOnView = contentView.findViewById(R.id.display_when_wifi_on);
        hotspotList = (StickyListHeadersListView)wifiOnView.findViewById(R.id.wifi_list);

        hotspotList.setOnItemClickListener(new HotspotItemClickListener(this));

        hotspotList.setOnItemLongClickListener(new HotspotItemLongClickListener(this));
        hotspotList.setDivider(null);
        hotspotList.setOnScrollListener(new HotspotListScrollListener(this));
    }

    /**
     * bind views for wifi off
     */
    private void bindWifiOffViews(){
        wifiOffView = (RelativeLayout)contentView.findViewById(R.id.display_when_wifi_off);
        enableWifiButton = (Button)(wifiOffView.findViewById(R.id.btn_wifi_enable));
        enableWifiButton.setText(activity.getString(R.string.text_enable));
        enableWifiButton.setOnClickListener(new WifiEnableClickListener(this));

        wifiDisabledTips = (TextView)wifiOffView.findViewById(R.id.tips_wifi_disabled);
        wifiOffIcon = (ImageView)wifiOffView.findViewById(R.id.icon_wifi_disable);
        wifiOffBalloon1 = (AirBalloonLayout)wifiOffView.findViewById(R.id.airBallLayout5);
        wifiOffBalloon2 = (AirBalloonLayout)wifiOffView.findViewById(R.id.airBallLayout6);
        wifiOffBalloon3 = (AirBalloonLayout)wifiOffView.findViewById(R.id.airBallLayout7);
        wifiOffBalloon4 = (AirBalloonLayout)wifiOffView.findViewById(R.id.airBallLayout8);
    }

    private void bindConnectedHeader(){
        // Inflated with no parent, so it is attached only by addHeaderView at the end of this
        // method; fitsSystemWindows lets it take system window insets.
        headerView = View.inflate(activity, R.layout.layout_wifix_list_header, null);
        headerView.setFitsSystemWindows(true);
        connectedHeader = headerView.findViewById(R.id.view_header_connected);
        connectedShadow = headerView.findViewById(R.id.header_connected_shadow);

        securityButton = (TextView)(connectedHeader.findViewById(R.id.button_security_on_connected_header));
        securityButton.setOnClickListener(new SecurityClickListener(this));

        shareButton = (TextView)(connectedHeader.findViewById(R.id.button_share_on_connected_header));
        shareButton.setOnClickListener(new ShareClickListener(this));

        connectedInfoText = (TextView)(connectedHeader.findViewById(R.id.text_connected_info));

        connectedRipple = (RippleLayout)(connectedHeader.findViewById(R.id.ripple_layout));
        connectedRipple.setListener(connectedRippleListener);

        innerRipple = (RippleLayout)(connectedHeader.findViewById(R.id.inner_ripple_layout));
        innerRipple.setListener(innerRippleListener);

        routerImage = (ImageView)connectedHeader.findViewById(R.id.view_router);

        connectedInfoText.setOnClickListener(new ConnectedInfoClickListener(this));
        routerImage.setOnClickListener(new RouterClickListener(this));
        // new Handler() uses the calling thread's looper; 200 ms later HeaderRippleStartRunnable
        // calls startRipple.
        new Handler().postDelayed(new HeaderRippleStartRunnable(this), 200L);

        findFreeWifiView = headerView.findViewById(R.id.view_find_free_wifi);
        findFreeWifiPlaceholder = findFreeWifiView.findViewById(R.id.placeholder_for_find_free_wifi);
        findFreeWifiButton = (ImageButton)(findFreeWifiView.findViewById(R.id.find_free_wifi));
        findFreeWifiButton.setOnClickListener(new FindFreeWifiClickListener(this));

        notConnectedHeader = headerView.findViewById(R.id.view_header_not_connected);
        findFreeWifiNotConnectedButton = (Button)notConnectedHeader.findViewById(R.id.button_find_free_wifi_on_not_connected_header);
        findFreeWifiNotConnectedButton.setOnClickListener(new HeaderFindWifiClickListener(this));

        notConnectedBalloon1 = (AirBalloonLayout)notConnectedHeader.findViewById(R.id.airBallLayout1);
        notConnectedBalloon2 = (AirBalloonLayout)notConnectedHeader.findViewById(R.id.airBallLayout2);
        notConnectedBalloon3 = (AirBalloonLayout)notConnectedHeader.findViewById(R.id.airBallLayout3);
        notConnectedBalloon4 = (AirBalloonLayout)notConnectedHeader.findViewById(R.id.airBallLayout4);

        // Added with no data and not selectable, so it scrolls with the list but is not a
        // clickable row; sticky section headers then stop 56 dp from the top, converted to pixels
        // by AppHelper.
        hotspotList.addHeaderView(headerView, null, false);
        hotspotList.setStickyHeaderTopOffset(AppHelper.dpToPx(activity, 56.0F));
    }

    private void createLoadingDialog(){
        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogStyle);
        // Built once here so the dialog already exists when setConnecting first shows it.
        loadingDialog.create();
    }

    /**
     * With connecting true the dialog shows the connecting string, a space and the ssid; for
     * example, ssid Cafe gives that string followed by " Cafe". A null ssid resets the message
     * instead. With connecting false the dialog is dismissed and ssid is ignored.
     */
    public void setConnecting(boolean connecting, String ssid){
        if(connecting){
            if(null != ssid){
                loadingDialog.setMessage(resources.getString(R.string.text_connecting) + " " + ssid);
            }else{
                loadingDialog.resetMessage();
            }
            loadingDialog.show();

        }else{
            loadingDialog.dismiss();
        }
    }

    /**
     * Chooses which header panels show. 29 hides all of them. 30 shows the connected header, its
     * shadow and the find-free-wifi bar, and writes the ssid, a space and the connected string. 31
     * shows only the not-connected header and replays its balloons. 32 shows the find-free-wifi
     * bar with its placeholder. ssid is read only for 30, and any other state is just logged,
     * leaving visibilities as they were.
     */
    public void setViewState(int state, String ssid){
        switch (state){
            case 29:
                findFreeWifiPlaceholder.setVisibility(View.GONE);
                connectedHeader.setVisibility(View.GONE);
                notConnectedHeader.setVisibility(View.GONE);
                findFreeWifiView.setVisibility(View.GONE);
                connectedShadow.setVisibility(View.GONE);
                break;
            case 30:
                findFreeWifiPlaceholder.setVisibility(View.GONE);
                notConnectedHeader.setVisibility(View.GONE);
                connectedHeader.setVisibility(View.VISIBLE);
                findFreeWifiView.setVisibility(View.VISIBLE);

                connectedInfoText.setText(ssid + " " + resources.getString(R.string.text_connected));
                connectedShadow.setVisibility(View.VISIBLE);
                break;
            case 31:
                findFreeWifiPlaceholder.setVisibility(View.GONE);
                connectedHeader.setVisibility(View.GONE);
                findFreeWifiView.setVisibility(View.GONE);
                notConnectedHeader.setVisibility(View.VISIBLE);
                connectedShadow.setVisibility(View.GONE);
                // The four balloons are reset to hidden before ShowBalloonsTask is posted for 400
                // ms later.
                hideBalloons();
                new Handler().postDelayed(new ShowBalloonsTask(this), 400L);
                break;
            case 32:
                findFreeWifiPlaceholder.setVisibility(View.VISIBLE);
                connectedHeader.setVisibility(View.GONE);
                notConnectedHeader.setVisibility(View.GONE);
                findFreeWifiView.setVisibility(View.VISIBLE);
                connectedShadow.setVisibility(View.GONE);
                break;
            default:
                AppLogger.debug("wrong type");
        }
    }

    /**
     * Staged header animation: the inner ripple starts now, OuterRippleStartRunnable runs 410 ms
     * later and RouterFadeInRunnable 1000 ms later. Because HeaderRippleStartRunnable calls this
     * 200 ms after binding, the three steps land at about 200, 610 and 1200 ms.
     */
    final void startRipple(){
        innerRipple.start();
        new Handler().postDelayed(new OuterRippleStartRunnable(this), 410L);
        new Handler().postDelayed(new RouterFadeInRunnable(this), 1000L);
    }

    /**
     * Posts WifiToggleTextTask to the UI thread, so callers on any thread may use it.
     */
    public void setWifiEnabling(boolean enabling){
        activity.runOnUiThread(new WifiToggleTextTask(this, enabling));
    }

    private void hideBalloons(){
        notConnectedBalloon1.hide();
        notConnectedBalloon2.hide();
        notConnectedBalloon3.hide();
        notConnectedBalloon4.hide();
    }

    /**
     * Package-private so a task holding this view can reveal the four not-connected balloons.
     */
    final void showBalloons(){
        notConnectedBalloon1.show();
        notConnectedBalloon2.show();
        notConnectedBalloon3.show();
        notConnectedBalloon4.show();
    }


    public void setPresenter(HotspotActions presenter){
        this.presenter = presenter;
    }

    public void setHotspots(WifiListAdapter adapter){
        hotspotData = adapter;
        hotspotList.setAdapter(adapter);
    }

    public void showWifiOnView(){
        AppLogger.debug("showWifiOnView");
        wifiOnView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the off view laid out, and showWifiOffView tests for
        // exactly INVISIBLE.
        wifiOffView.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only when the off view is INVISIBLE, as showWifiOnView leaves it, so repeated calls
     * while it already shows do nothing. previousState is a WifiManager state constant.
     */
    public void showWifiOffView(int previousState){
        if(wifiOffView.getVisibility() == View.INVISIBLE){
            AppLogger.debug("showWifiOffView");
            wifiOffView.setVisibility(View.VISIBLE);
            wifiOnView.setVisibility(View.INVISIBLE);

            // previousState WIFI_STATE_ENABLING replays no animation; the on view comes back once
            // the wifi state is WIFI_STATE_ENABLED.
            if(previousState != WifiManager.WIFI_STATE_ENABLING){
                startWifiOffAnimation();
            }else{
                // run() is called directly, so WifiEnabledWaitTask executes now on the calling
                // thread rather than being posted.
                new WifiEnabledWaitTask(this).run();
            }
        }
    }

    public void showHotspotDialog(Context context, WifiHotspots hotspot){
        // Hotspots with a saved network id (0 or more) get the dialog with connect, share and
        // forget; others get the sheet without forget.
        if(hotspot.resolveNetworkId() >= 0){
            HotspotDialog dialog = new HotspotDialog(context);
            dialog.setHotspot(hotspot);
            dialog.setConnectListener(new ConnectDialogClickListener(this, hotspot, dialog));
            dialog.setShareListener(new LongPressShareListener(this, hotspot, dialog));
            dialog.setForgetListener(new LongPressForgetListener(this, hotspot, dialog));
            dialog.show();

        }else{
            HotspotSheet hotspotSheet = new HotspotSheet(context);
            hotspotSheet.setHotspot(hotspot);
            hotspotSheet.setConnectListener(new ConnectSheetClickListener(this, hotspot, hotspotSheet));
            hotspotSheet.setShareListener(new ShareSheetClickListener(this, hotspot, hotspotSheet));
            hotspotSheet.show();
        }
    }

    public void dismissPopup(){
        // A no-op when popupWindow is null or the popup is not showing.
        if(null != popupWindow && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * type 112 picks the connect icon and sets dialogType 19; any other type picks the share icon
     * and dialogType 21. type is also passed on to PasswordDialog. The password starts hidden, and
     * the dialog can be closed by back or by a touch outside.
     */
    public void showConnectDialog(int type, WifiHotspots hotspot){
        int drawableRes;
        if(112 == type){
            drawableRes = R.drawable.icon_input_dialog_connect;
            dialogType = 19;
        }else{
            drawableRes = R.drawable.icon_input_dialog_share;
            dialogType = 21;
        }

        PasswordDialog dialog = new PasswordDialog(activity, type);
        dialog.setTitle(hotspot.getSsid());
        dialog.setIcon(drawableRes);
        dialog.setCancelable(true);
        dialog.setPasswordVisible(false);
        dialog.setPositiveListener(new PasswordConfirmListener(this, dialog, hotspot));
        dialog.setNegativeListener(new DialogCancelListener(this));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * type 113 picks the cellular icon and any other type the forget icon; type also reaches both
     * listeners. hotspot may be null, which gives an empty title.
     */
    public void showConfirmDialog(final int type, WifiHotspots hotspot){
        ConfirmDialog dialog = new ConfirmDialog(activity, type);
        dialog.setIcon((113 == type ? R.drawable.ic_signal_cellular : R.drawable.dialog_forget_open));
        dialog.setTitle(hotspot != null ? hotspot.getSsid() : "");
        dialog.setPositiveListener(new ConfirmDialogPositiveListener(this, type, hotspot));
        dialog.setNegativeListener(new ConfirmDialogCancelListener(this, type));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Not cancelable, so back and outside touches cannot close it; the Allow click goes to
     * PermissionAllowListener, built with this view and the caller's listener.
     */
    public void showLocationPermissionDialog(final DialogInterface.OnClickListener listener){
        new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.text_allow, new PermissionAllowListener(this, listener))
                .setCancelable(false)
                .setMessage(activity.getText(R.string.text_location_permission_rationale))
                .show();
    }

    /**
     * Posts ToastRunnable on the UI thread, so any thread may call it.
     */
    public void showToast(final String tips){
        activity.runOnUiThread(new ToastRunnable(this, tips));
    }

    /**
     * Field initializers run during construction, so both ripple listeners exist before createView
     * hands them to the two ripple layouts.
     */
    private RippleListener innerRippleListener = new InnerRippleListener(this);

    private RippleListener connectedRippleListener = new ConnectedRippleListener(this);

    /**
     * Resets the off view first: the four balloons, icon, tips and button are hidden.
     * WifiOffBalloonsRunnable is posted for 200 ms and the three fade-and-slide sets for 700 ms.
     */
    public void startWifiOffAnimation(){
        AppLogger.debug("startWifiOffAnim");
        wifiOffBalloon1.hide();
        wifiOffBalloon2.hide();
        wifiOffBalloon3.hide();
        wifiOffBalloon4.hide();
        wifiOffIcon.setVisibility(View.INVISIBLE);
        wifiDisabledTips.setVisibility(View.INVISIBLE);
        enableWifiButton.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new WifiOffBalloonsRunnable(this), 200L);

        // Translations are in pixels along y only: each set slides up from below its resting place
        // to 0 while alpha goes from 0 to 1.
        int duration = 500, offset = 200, shakeDistance = 150;

        // false lets each child keep its own interpolator; the duration set on the AnimationSet is
        // pushed to both children.
        AnimationSet animationSet1 = new AnimationSet(false);
        TranslateAnimation animation1 = new TranslateAnimation(0, 0, shakeDistance, 0);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
        animationSet1.setDuration(duration);
        animationSet1.addAnimation(animation1);
        animationSet1.addAnimation(alphaAnimation1);

        // Measured from this call, set 1 runs 700 to 1200 ms (150 px, 500 ms). Set 2 runs 900 to
        // 1600 ms (230 px, offset 200, duration 200 + 500). Set 3 runs 1000 to 2000 ms (150 px,
        // offset 300, 1000 ms).
        AnimationSet animationSet2 = new AnimationSet(false);
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, 230, 0);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
        animationSet2.setDuration(offset + duration);
        animationSet2.setStartOffset(offset);
        animationSet2.addAnimation(animation2);
        animationSet2.addAnimation(alphaAnimation2);

        AnimationSet animationSet3 = new AnimationSet(false);
        TranslateAnimation animation3 = new TranslateAnimation(0, 0, shakeDistance, 0);
        AlphaAnimation alphaAnimation3 = new AlphaAnimation(0, 1);
        animationSet3.setDuration(1000);
        animationSet3.setStartOffset(300);
        animationSet3.addAnimation(animation3);
        animationSet3.addAnimation(alphaAnimation3);

        // Only set 1 has a listener, and it is the first set to end, at 1200 ms after the call.
        animationSet1.setAnimationListener(new WifiOffAnimationListener(this));

        // The three sets are started 700 ms later, after the balloons begin at 200 ms; sets 2 and 3
        // then wait out their offsets.
        new Handler().postDelayed(new WifiOffAnimationRunnable(this, animationSet1, animationSet2, animationSet3), 700L);
    }

    /**
     * Starts at once; any start offset carried by the animation, as in sets 2 and 3, still delays
     * the visible motion.
     */
    public void startViewAnimation(final View view, final Animation animation){
        view.startAnimation(animation);
    }

}
