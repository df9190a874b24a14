/*
 * Locates the on-disk folder for cached HTTP responses.
 */
package com.zenlavex.player.freemusic.util;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The directory of the HTTP response cache, inside the app's cache directory.
     */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "http");
        // Created with any missing parents on first use; later calls find it and return the same
        // path.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
