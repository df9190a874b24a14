/*
 * Every colour getter first picks the ATE key with getThemePreference, so the light and dark
 * themes keep separate colours. It then asks Config for the colour under that key.
 */
package com.zenlavex.player.freemusic.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.afollestad.appthemeengine.Config;
import com.zenlavex.player.R;

/**
 * Colours of the current ATE config. The config key follows the boolean default preference
 * "dark_theme"; a colour the config does not hold falls back to the app's colour resource.
 */
public class ThemeUtil {

    public static String getThemePreference(Context context) {
        // Read on each call, so a changed preference takes effect on the next lookup.
        boolean dark = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dark_theme", false);
        return dark ? "dark_theme" : "light_theme";
    }

    public static int getThemeColor(Context context) {
        int color = Config.primaryColor(context, getThemePreference(context));
        // 0 is taken as not set, so a stored fully transparent black also falls back to the
        // resource colour; the same rule holds in the two getters below.
        return color != 0 ? color : ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public static int getAccentColor(Context context) {
        int color = Config.accentColor(context, getThemePreference(context));
        return color != 0 ? color : ContextCompat.getColor(context, R.color.colorAccent);
    }

    /**
     * The dark primary colour, laid over default album art.
     */
    public static int getOverlayColor(Context context) {
        int color = Config.primaryColorDark(context, getThemePreference(context));
        return color != 0 ? color : ContextCompat.getColor(context, R.color.colorPrimaryDark);
    }
}
