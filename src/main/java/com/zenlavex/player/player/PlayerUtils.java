/*
 * Static helpers for the player: progress kept per URL in a private preferences file and gated by
 * AppConfig.saveProgressEnabled, positional lookup in insertion-ordered maps, millisecond-to-clock
 * formatting, a Wi-Fi check and unwrapping a Context to its Activity. The methods share no state
 * beyond that preferences file and the flag.
 */
package com.zenlavex.player.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;

import java.util.Formatter;
import java.util.LinkedHashMap;
import java.util.Locale;

public class PlayerUtils {


    /**
     * 保存进度到文件
     */
    public static void saveProgress(Context context, String url, int progress) {
        // When saving is disabled nothing is written, and getSavedProgress then reports 0 as well.
        if (!AppConfig.saveProgressEnabled) return;
        SharedPreferences prefs = context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The URL is the key, so a later save for the same URL overwrites the earlier value; apply
        // writes asynchronously.
        editor.putInt(url, progress);
        editor.apply();
    }

    /**
     * 取出播放地址保存的进度
     */
    public static int getSavedProgress(Context context, String url) {
        // Returns 0 both when saving is disabled and when nothing was stored for this URL.
        int progress = 0;
        if (AppConfig.saveProgressEnabled) {
            SharedPreferences prefs = context.getSharedPreferences("JCVD_PROGRESS", Context.MODE_PRIVATE);
            progress = prefs.getInt(url, 0);
        }
        return progress;
    }

    public static String getKeyAtIndex(LinkedHashMap<String, String> map, int index) {
        int i = 0;
        // Walks the keys in insertion order, costing one step per index; a negative or too-large
        // index returns null.
        for (Object obj : map.keySet()) {
            if (i == index) {
                return obj.toString();
            }
            i++;
        }
        return null;
    }

    public static String getValueAtIndex(LinkedHashMap<String, String> map, int index) {

        if (map.size() == 1) {
            return findValueAtIndex(map, index);
        }

        return findValueAtIndex(map, index);

    }

    public static String findValueAtIndex(LinkedHashMap<String, String> map, int index) {
        int i = 0;
        for (Object obj : map.keySet()) {
            if (i == index) {
                // A null result means either an out-of-range index or a key that maps to null.
                return map.get(obj);
            }
            i++;
        }
        return null;
    }


    /**
     * 格式化时间
     */
    public static String formatTime(int time) {
        // Non-positive values and anything of 24 hours or more show 00:00.
        if (time <= 0 || time >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // Example: 3725000 ms gives 3725 s, minute 62, hour 1, second 5, then minute 2, so
        // 1:02:05; with hour 0 the hour field is dropped, so 65000 ms gives 01:05.
        time /= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        minute %= 60;
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        return hour > 0 ? formatter.format("%d:%02d:%02d", hour, minute, second).toString() : formatter.format("%02d:%02d", minute, second).toString();
    }


    /**
     * 判断WIFI是否连接可用
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network or the active one is not Wi-Fi.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static Activity getActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        // Unwraps ContextWrapper layers recursively until an Activity is found; a chain ending in
        // a non-activity base returns null.
        if (context instanceof ContextWrapper) return getActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) return (AppCompatActivity) context;
        // Only support-library ContextThemeWrapper layers are unwrapped here, so any other wrapper
        // type yields null.
        if (context instanceof ContextThemeWrapper)
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        return null;
    }
}
