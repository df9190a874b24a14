/*
 * Converts density-independent sizes to pixels.
 */
package com.zenlavex.player.util;

import android.content.Context;

public class DensityUtils {

    /**
     * Converts dp to whole pixels of the context's display, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: 3 dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * density + 0.5f);
    }
}
