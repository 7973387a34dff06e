package com.sydelia.wifix.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-start statistics: counts the app's starts and keeps the time of the first one.
 */
public class StatsManager {
    private static final String PREFS_NAME = "wifix_stats";
    private static final String KEY_START_COUNT = "start_count";
    private static final String KEY_FIRST_START = "first_start_time";

    private static StatsManager instance;

    private StatsManager() {

    }

    public static StatsManager getInstance() {
        if (instance == null) {
            synchronized (StatsManager.class) {
                if (instance == null) {
                    instance = new StatsManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Written only once, so later starts keep the time of the first.
        if (!prefs.contains(KEY_FIRST_START)) {
            editor.putLong(KEY_FIRST_START, System.currentTimeMillis());
        }
        // Counts per call, so calling init twice in one start counts two.
        editor.putInt(KEY_START_COUNT, prefs.getInt(KEY_START_COUNT, 0) + 1);
        // apply writes in the background, but prefs already returns the new values.
        editor.apply();
    }
}
