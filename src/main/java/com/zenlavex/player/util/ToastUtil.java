/*
 * Shows short toasts with the application context, so no Activity is needed; AppInitializer.init
 * must run first.
 */
package com.zenlavex.player.util;

import android.widget.Toast;

/**
 * Short toasts through the context stored by AppInitializer.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppInitializer.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
