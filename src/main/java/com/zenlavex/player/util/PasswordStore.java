/*
 * Reads and writes the private folder's pattern in SharedPreferences through the stored
 * application context, so AppInitializer.init must run first.
 */
package com.zenlavex.player.util;

import android.content.Context;

/**
 * The private folder's pattern, kept as a preference.
 */
public class PasswordStore {

    private static final String PREFS = "private_folder";
    private static final String KEY = "pattern";

    /**
     * The saved pattern, or null when none was set.
     */
    public static String getPassword() {
        return AppInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public static void savePassword(String pattern) {
        // apply writes to disk in the background, and getPassword sees the new value at once.
        AppInitializer.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, pattern).apply();
    }
}
