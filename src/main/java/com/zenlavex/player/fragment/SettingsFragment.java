/*
 * Preference screen: it loads the settings XML and opens a colour chooser, preselected with the
 * current colour, for the theme colour entry. While resumed it listens for setting changes, so
 * toggling the dark theme recreates the activity.
 */
package com.zenlavex.player.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.appthemeengine.Config;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.util.ThemeUtil;

/**
 * The "dark_theme" switch and the theme colour entry. The picked colour goes to the activity,
 * which implements ColorChooserDialog.ColorCallback.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_settings);
        // Expects the XML to define a "theme_color" preference; returning true marks the click as
        // handled.
        findPreference("theme_color").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog is shown from the AppCompatActivity host, and that activity, not this
                // fragment, receives the chosen colour.
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                new ColorChooserDialog.Builder(activity, R.string.pref_theme_color)
                        .preselect(ThemeUtil.getThemeColor(activity))
                        .show(activity);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so changes made while the screen is hidden
        // are not seen here.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("dark_theme".equals(key)) {
            // The ATE key of every screen changes, so each one redraws when it shows again.
            Config.markChanged(getActivity(), "light_theme", "dark_theme");
            // Recreating applies the new theme to the current screen at once.
            getActivity().recreate();
        }
    }
}
