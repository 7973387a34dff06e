package com.sydelia.wifix.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.sydelia.wifix.request.Callback;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.update.UpdateRequest;
import com.sydelia.wifix.update.UpdateResult;

import java.util.Locale;

/**
 * Keeps the first-run mark and runs the update check of the drawer.
 */
public class FirstRunHelper {
    /**
     * This is a separate preferences file from the "wifix" one that AppHelper uses.
     */
    private static final String PREFS_NAME = "wifix_first_run";
    private static final String KEY_FIRST_RUN_DONE = "first_run_done";

    private FirstRunHelper() {
    }

    /**
     * Records that the app's first hotspot query has run.
     */
    public static void markRun(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_FIRST_RUN_DONE, true)
                .apply();
    }

    /**
     * Asks the server for a newer version: code 100 offers it (head, content, its url), 200 says
     * the app is up to date, any other code says the check failed.
     */
    public static void checkUpdate(final Context context, String id, String devId, String localVersion) {
        Locale locale = Locale.getDefault();
        // Country and language come from the default locale at the time of the call.
        UpdateRequest request = new UpdateRequest(context, id, devId, localVersion,
                locale.getCountry(), locale.getLanguage());
        request.execute(new Callback() {
            @Override
            public void onResult(int code, Object result) {
                if (code == 100) {
                    final UpdateResult update = (UpdateResult) result;
                    // The context must belong to an Activity for the dialog to show. The callback
                    // keeps it until the result arrives.
                    new AlertDialog.Builder(context)
                            .setTitle(update.getHead())
                            .setMessage(update.getContent())
                            .setPositiveButton(R.string.text_update_now, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The url is opened by whatever app handles ACTION_VIEW for
                                    // it.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUrl())));
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                } else if (code == 200) {
                    Toast.makeText(context, R.string.text_update_latest, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.text_update_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
