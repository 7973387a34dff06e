package com.sydelia.wifix.ui.connect;

import android.content.Intent;

import com.sydelia.wifix.ui.activity.WifiXEntryActivity;

/**
 * Reopens the entry screen and then finishes the current activity.
 */
class EntryLauncher implements Runnable
{
    final HotspotDetailPresenter context;

    EntryLauncher(HotspotDetailPresenter context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        context.activity.startActivity(new Intent(context.activity, WifiXEntryActivity.class));
        context.activity.finish();
    }
}
