/*
 * isAdEnabled reads a static flag that only init sets. It stays false until init runs or when
 * AppInitializer returns no context, and later preference changes show only after another init.
 */
package com.zenlavex.player.freemusic.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zenlavex.player.util.AppInitializer;

/**
 * Whether ads run, read from the default preference "ads_enabled" (on unless turned off).
 * init() needs AppInitializer's context.
 */
public class AdSwitchUtil {

    private static boolean adEnabled = false;

    public static void init() {
        Context context = AppInitializer.getContext();
        adEnabled = context != null
                && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ads_enabled", true);
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }
}
