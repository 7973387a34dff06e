/*
 * A Runnable that starts WifiXEntryActivity from the presenter's activity and then finishes that
 * activity, so the current screen is replaced rather than kept beneath the entry screen.
 */
package com.sydelia.wifix.ui.connect;

import android.content.Intent;

import com.sydelia.wifix.ui.activity.WifiXEntryActivity;

class EntryLauncher implements Runnable
{
    final HotspotDetailPresenter presenter;

    EntryLauncher(HotspotDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        presenter.activity.startActivity(new Intent(presenter.activity, WifiXEntryActivity.class));
        presenter.activity.finish();
    }
}
