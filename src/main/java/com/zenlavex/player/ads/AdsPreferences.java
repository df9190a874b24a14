/*
 * Reads ad settings from the app's default SharedPreferences through one lazily created instance.
 * The preferences handle is static and is set by the constructor, which runs on the first
 * getInstance call. Every getter falls back to a fixed value when that handle is null.
 */
package com.zenlavex.player.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdsPreferences {

    private static AdsPreferences instance;
    private static SharedPreferences preferences;

    private AdsPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AdsPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AdsPreferences(context);
        }
        return instance;
    }

    public boolean isAdmobCached() {
        return preferences != null ? preferences.getBoolean("admobCached", false) : true;
    }

    public int getFbPercent() {
        int percent = 100;
        if (preferences != null) {
            try {
                percent = preferences.getInt("fbPercent", 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return percent;
    }

    public String getFbAds() {
        // The value is a space-separated list that MyApplication splits on single spaces into
        // placement ids.
        return preferences != null ? preferences.getString("fbAds", "YOUR_FB_PLACEMENT_ID_1 YOUR_FB_PLACEMENT_ID_2") : "";
    }
}
