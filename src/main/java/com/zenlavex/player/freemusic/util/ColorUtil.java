/*
 * Derives a darker shade of a colour.
 */
package com.zenlavex.player.freemusic.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * The same hue with its brightness lowered to 80 %, keeping alpha.
     */
    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scaling only V keeps hue and saturation; opaque white (V 1.0) becomes V 0.8, RGB
        // 204,204,204.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
