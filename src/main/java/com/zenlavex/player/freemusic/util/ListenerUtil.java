/*
 * Small static checks: the runtime-permission API level, whether MusicPlayer reports playback, and
 * URL escaping.
 */
package com.zenlavex.player.freemusic.util;

import android.net.Uri;
import android.os.Build;

import com.zenlavex.player.freemusic.MusicPlayer;

public class ListenerUtil {

    /**
     * Storage permissions are granted at run time from Android 6.0 on.
     */
    public static boolean requiresPermissionCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isPlaybackActive() {
        return MusicPlayer.isPlaying();
    }

    /**
     * Escapes the characters a URL may not hold, leaving its separators; null gives "".
     */
    public static String encodeUrl(String url) {
        if (url == null) {
            return "";
        }
        // Characters outside the unreserved set and this list are percent-encoded, so a space
        // becomes %20; '%' is listed so existing escapes are not encoded again.
        return Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
    }
}
