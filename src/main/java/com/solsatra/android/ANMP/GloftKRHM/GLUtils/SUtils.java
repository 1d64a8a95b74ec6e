/*
 * Keeps one process-wide context, set through setContext, that static helpers such as Device read.
 * getContext returns null until it is set, and the preference readers then throw.
 */
package com.solsatra.android.ANMP.GloftKRHM.GLUtils;

import android.content.Context;

/**
 * The context the game's helpers use, and its stored preferences.
 */
public class SUtils {

    /**
     * Static, so the last context set is the one every helper uses.
     */
    private static Context context;

    public static void setContext(Context newContext) {
        context = newContext;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPreferenceString(String key, String defaultValue, String prefsName) {
        // A missing key returns defaultValue, and the named preference file is private to the app.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    // GameActivity.getGameCode finds this form by reflection: keep it (String, String).
    public static String getPreferenceString(String key, String prefsName) {
        // A missing key comes back as an empty string.
        return getPreferenceString(key, "", prefsName);
    }
}
