/*
 * Looks up the status bar height from the framework's own dimension resource.
 */
package com.zenlavex.player.freemusic.util;

import android.content.Context;

/**
 * Screen measurements.
 */
public class ScreenUtils {

    /**
     * Height of the system status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, so that case
        // reads as no height.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
