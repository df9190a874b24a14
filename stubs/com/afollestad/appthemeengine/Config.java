// Stands in for App Theme Engine's Config (com.afollestad.appthemeengine), which no registry serves.
package com.afollestad.appthemeengine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The theme configuration of one key, kept in its own SharedPreferences file. Modifiers are
 * written on commit.
 */
public class Config {

    private static final String IS_CONFIGURED = "is_configured";
    private static final String VALUES_CHANGED = "values_changed";
    private static final String ACTIVITY_THEME = "activity_theme";
    private static final String COLORED_NAV_BAR = "colored_nav_bar";
    private static final String USING_MATERIAL_DIALOGS = "using_material_dialogs";
    private static final String PRIMARY_COLOR = "primary_color";
    private static final String PRIMARY_COLOR_DARK = "primary_color_dark";
    private static final String ACCENT_COLOR = "accent_color";

    private final Context context;
    private final String key;
    private final SharedPreferences.Editor editor;

    Config(Context context, String key) {
        this.context = context;
        this.key = key;
        this.editor = prefs(context, key).edit();
    }

    static SharedPreferences prefs(Context context, String key) {
        return context.getSharedPreferences("ate_config_" + (key == null ? "default" : key), Context.MODE_PRIVATE);
    }

    public boolean isConfigured() {
        return prefs(context, key).getBoolean(IS_CONFIGURED, false);
    }

    public Config activityTheme(int styleRes) {
        editor.putInt(ACTIVITY_THEME, styleRes);
        return this;
    }

    public Config coloredNavigationBar(boolean colored) {
        editor.putBoolean(COLORED_NAV_BAR, colored);
        return this;
    }

    public Config usingMaterialDialogs(boolean using) {
        editor.putBoolean(USING_MATERIAL_DIALOGS, using);
        return this;
    }

    public Config primaryColor(int color) {
        editor.putInt(PRIMARY_COLOR, color);
        return this;
    }

    public Config primaryColorDark(int color) {
        editor.putInt(PRIMARY_COLOR_DARK, color);
        return this;
    }

    public Config accentColor(int color) {
        editor.putInt(ACCENT_COLOR, color);
        return this;
    }

    // a committed change counts as a change of the key
    public void commit() {
        editor.putBoolean(IS_CONFIGURED, true)
                .putLong(VALUES_CHANGED, System.currentTimeMillis())
                .commit();
    }

    // activities of these keys recreate when they resume
    public static void markChanged(Context context, String... keys) {
        for (String key : keys) {
            prefs(context, key).edit().putLong(VALUES_CHANGED, System.currentTimeMillis()).commit();
        }
    }

    /**
     * An unset primary colour reads as 0 in this stub, unlike ATE, which falls back to the theme's
     * colorPrimary attribute.
     */
    public static int primaryColor(Context context, String key) {
        return prefs(context, key).getInt(PRIMARY_COLOR, 0);
    }

    public static int primaryColorDark(Context context, String key) {
        return prefs(context, key).getInt(PRIMARY_COLOR_DARK, 0);
    }

    /**
     * An unset accent reads as 0 here, whereas ATE falls back to the theme's colorAccent
     * attribute.
     */
    public static int accentColor(Context context, String key) {
        return prefs(context, key).getInt(ACCENT_COLOR, 0);
    }

    static int activityTheme(Context context, String key) {
        return prefs(context, key).getInt(ACTIVITY_THEME, 0);
    }

    static boolean coloredNavigationBar(Context context, String key) {
        return prefs(context, key).getBoolean(COLORED_NAV_BAR, false);
    }

    static boolean usingMaterialDialogs(Context context, String key) {
        return prefs(context, key).getBoolean(USING_MATERIAL_DIALOGS, false);
    }

    static long valuesChanged(Context context, String key) {
        return prefs(context, key).getLong(VALUES_CHANGED, 0);
    }
}
