/*
 * Reads this app's PackageInfo from the PackageManager, and getVersionCode takes versionCode from
 * it.
 */
package com.zenlavex.player.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version and package facts of this app.
 */
public class AppUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
            throw new IllegalStateException(e);
        }
    }

    /**
     * versionCode is the integer build number from the manifest, not the version name.
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
}
