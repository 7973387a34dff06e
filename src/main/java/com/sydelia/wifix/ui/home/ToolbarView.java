/*
 * Controls the home toolbar and navigation drawer for an activity. setupToolbar, run by init,
 * finds the toolbar views and hooks the navigation icon to open the drawer. It also sets the wifi
 * switch icon and the wifiOn flag from WifiUtil's current state. setupDrawer later builds the
 * drawer with five items, each with its own click listener. setWifiOn and setWifiOff keep wifiOn
 * and the switch icon in step. setupToolbar must run before setShadowVisible or
 * setToolbarIconEnabled, and setupDrawer before saveDrawerState or a navigation tap.
 */
package com.sydelia.wifix.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.ui.activity.WifiXAboutActivity;
import com.sydelia.wifix.ui.connect.SwitchCallback;
import com.sydelia.wifix.util.WifiUtil;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

public class ToolbarView extends ResultPageBase {
    /**
     * Starts true; setupToolbar overwrites it only for the disabled, enabling and enabled states.
     */
    boolean wifiOn = true;
    Toolbar toolbar;
    View shadowView;
    /**
     * Null until setupDrawer; isDrawerOpen and closeDrawer test for that, saveDrawerState does
     * not.
     */
    Drawer drawer = null;
    ImageView wifiSwitchButton, toolbarIcon;
    TextView toolbarTitle;
    SwitchCallback toolbarPresenter;
    Resources resources;

    public ToolbarView(Activity activity) {
        super(activity);
        resources = activity.getResources();
    }

    public void init() {
        setupToolbar();
    }

    /**
     * Always returns null. The lookups go through the activity, so its layout must already be set.
     */
    @SuppressLint({"InflateParams"})
    public View setupToolbar() {
        toolbar = (Toolbar) activity.findViewById(R.id.wifix_tool_bar);
        toolbar.setNavigationIcon(resources.getDrawable(R.drawable.selector_toolbar_left_menu));
        toolbar.setNavigationOnClickListener(new ToolbarNavClickListener(this));
        View toolbarTitleView = toolbar.findViewById(R.id.toolbar_title_view);
        toolbarIcon = (ImageView) toolbarTitleView.findViewById(R.id.toolbar_icon);
        toolbarTitle = (TextView) toolbarTitleView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.app_name);

        wifiSwitchButton = (ImageView) toolbarTitleView.findViewById(R.id.toolbar_menu);
        shadowView = activity.findViewById(R.id.entry_toolbar_shadow);
        // Disabled and enabling show the switch off, enabled on; other states leave wifiOn true
        // with no icon set.
        switch (WifiUtil.getInstance().getWifiState()) {
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                wifiOn = false;
                wifiSwitchButton.setBackgroundResource(R.drawable.wifi_switch_off);
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                wifiOn = true;
                wifiSwitchButton.setBackgroundResource(R.drawable.wifi_switch_on);
                break;
        }
        wifiSwitchButton.setOnClickListener(new ToggleClickListener(this));
        resources = activity.getResources();
        return null;
    }

    /**
     * withSavedInstance restores drawer state from the bundle, which is null on a first start, and
     * withSelectedItem(-1) starts with no item selected. Besides each item's own listener,
     * DrawerItemClickListener is registered for the drawer as a whole.
     */
    public void setupDrawer(Bundle savedInstanceState) {
        drawer = new DrawerBuilder()
                .withActivity(activity)
                .withHeader(R.layout.layout_header)
                .withSavedInstance(savedInstanceState)
                .withSelectedItem(-1)
                .addDrawerItems(new PrimaryDrawerItem()
                        .withName(R.string.navigation_invite)
                        .withIcon(R.drawable.navigation_share)
                        .withIdentifier(1L).withOnDrawerItemClickListener(new InvitationMenuListener(this)),
                        new PrimaryDrawerItem()
                                .withName(R.string.navigation_feedback)
                                .withIcon(R.drawable.navigation_feedback)
                                .withIdentifier(1L).withOnDrawerItemClickListener(new FeedbackMenuListener(this)),
                        new PrimaryDrawerItem()
                                .withName(R.string.navigation_g_score)
                                .withIcon(R.drawable.navigation_rate)
                                .withIdentifier(1L).withOnDrawerItemClickListener(new RateMenuListener(this)),
                        new PrimaryDrawerItem()
                                .withName(R.string.navigation_update)
                                .withIcon(R.drawable.navigation_check)
                                .withIdentifier(1L).withOnDrawerItemClickListener(new UpdateMenuListener(this)),
                        new PrimaryDrawerItem()
                                .withName(R.string.navigation_about)
                                .withIcon(R.drawable.navigation_about)
                                .withIdentifier(1L).withOnDrawerItemClickListener(new DrawerAboutItemListener(this))
                )
                .withOnDrawerListener(new DrawerListener(this))
                .withOnDrawerItemClickListener(new DrawerItemClickListener(this))
                .build();
    }

    /**
     * Requires setupDrawer to have run, since drawer is used without a null check here.
     */
    public void saveDrawerState(Bundle outState) {
        drawer.saveInstanceState(outState);
    }

    public boolean isDrawerOpen() {
        return drawer != null && drawer.isDrawerOpen();
    }

    public void closeDrawer() {
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        }
    }

    /**
     * Calls setVisibility only when the state differs; hiding uses INVISIBLE, so the shadow keeps
     * its space.
     */
    public void setShadowVisible(boolean visible) {
        if (visible) {
            if (shadowView.getVisibility() != View.VISIBLE) {
                shadowView.setVisibility(View.VISIBLE);
            }
        } else {
            if (shadowView.getVisibility() == View.VISIBLE) {
                shadowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * toolbarIcon is bound by setupToolbar, so this needs that call first.
     */
    public void setToolbarIconEnabled(boolean enable) {
        toolbarIcon.setEnabled(enable);
    }

    /**
     * wifiSwitchButton may be null before setupToolbar, so only the flag changes then.
     */
    public void setWifiOff() {
        wifiOn = false;
        if (wifiSwitchButton != null) {
            wifiSwitchButton.setBackgroundResource(R.drawable.wifi_switch_off);
        }
    }

    /**
     * Same as setWifiOff for the on state, including the null check on the switch view.
     */
    public void setWifiOn() {
        wifiOn = true;
        if (wifiSwitchButton != null) {
            wifiSwitchButton.setBackgroundResource(R.drawable.wifi_switch_on);
        }
    }

    public void setToolbarPresenter(SwitchCallback presenter) {
        toolbarPresenter = presenter;
    }

    /**
     * Not cancelable, so only the Allow button closes it; that click goes to ClickListenerWrapper,
     * built with this view and the caller's listener.
     */
    public void showWifiStatePermissionDialog(final DialogInterface.OnClickListener listener){
        new AlertDialog.Builder(activity)
                .setPositiveButton(R.string.text_allow, new ClickListenerWrapper(this, listener))
                .setCancelable(false)
                .setMessage(activity.getText(R.string.text_wifi_state_permission_rationale))
                .show();
    }

    /**
     * runOnUiThread lets background callers change the toolbar; BackgroundSetter receives the
     * drawable.
     */
    public void setToolbarBackground(Drawable drawable){
        activity.runOnUiThread(new BackgroundSetter(this, drawable));
    }

    /**
     * Package-private so DrawerAboutItemListener can start the about activity.
     */
    final void openAboutPage(){
        activity.startActivity(new Intent(activity, WifiXAboutActivity.class));
    }

}
