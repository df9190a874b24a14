/*
 * Debug logging under one tag, "Player", unless another tag is given.
 */
package com.zenlavex.player.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used by the crash handler.
 */
public class Logger {

    private static final String TAG = "Player";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
