/*
 * Holds the application context for static helpers and starts Fresco. init must run before any
 * getContext call, which returns null until then.
 */
package com.zenlavex.player.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Keeps the application context for the helpers that take none (ToastUtil, the stores) and
 * starts Fresco before the first SimpleDraweeView is inflated. The level argument (100 from
 * MyApplication) is not used.
 */
public class AppInitializer {

    private static Context context;

    public static void init(Context ctx, int initLevel) {
        // The application context outlives any Activity passed in.
        context = ctx.getApplicationContext();
        Fresco.initialize(context);
    }

    public static Context getContext() {
        return context;
    }
}
