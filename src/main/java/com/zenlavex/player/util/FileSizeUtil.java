/*
 * Formats sizes, dates and durations as text for display, and passes the URI check on to
 * RateHelper.
 */
package com.zenlavex.player.util;

import android.app.Activity;
import android.net.Uri;

import com.zenlavex.player.ads.RateHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileSizeUtil {

    /**
     * Bytes as "512 B", "1.5 KB", "2.25 MB", "1.02 GB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        DecimalFormat format = new DecimalFormat("0.##");
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 per step and stops at TB: 1536 gives 1.5 with unit 0, which is KB. size
        // is at least 1024 here, so unit never stays at -1.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return format.format(value) + " " + units[unit];
    }

    /**
     * time is in milliseconds since the epoch and is shown in the default locale and time zone. A
     * new formatter is made per call, since SimpleDateFormat holds state.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long seconds) {
        // 3725 s is 1 h, 2 min and 5 s, so "1:02:05", while 125 s gives "2:05". Locale.US keeps
        // the digits ASCII.
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * True when the store app (com.android.vending) can view the uri.
     */
    public static boolean isIntentAvailable(Activity activity, Uri uri) {
        return RateHelper.canHandleUri(activity, uri);
    }
}
