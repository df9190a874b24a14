/*
 * Robolectric tests of ColorUtil.darkenColor, and of how ThemeUtil picks a theme key from the
 * boolean "dark_theme" default preference and reads that key's ATE primary colour. The second test
 * depends on its order of steps: first the light key with no preference set, then the dark key
 * before and after that key gets its own committed colour.
 */
package com.zenlavex.player.freemusic.util;

import static org.junit.Assert.*;

import android.app.Application;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import com.afollestad.appthemeengine.ATE;
import com.zenlavex.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeRulesTest {

    @Test
    public void darkenColorLowersBrightnessAndKeepsAlpha() {
        // White's channels go from 0xFF (255) to 0xCC (204), and alpha 0xFF is unchanged; below,
        // alpha 0x80 is kept and zero channels stay zero.
        assertEquals(0xFFCCCCCC, ColorUtil.darkenColor(0xFFFFFFFF));
        assertEquals(0x80CC0000, ColorUtil.darkenColor(0x80FF0000));
    }

    @Test
    public void themeColourComesFromTheKeyOfTheDarkThemeSetting() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("light_theme", ThemeUtil.getThemePreference(app));
        ATE.config(app, "light_theme").primaryColor(0xFF112233).commit();
        assertEquals(0xFF112233, ThemeUtil.getThemeColor(app));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("dark_theme", true).commit();
        assertEquals("dark_theme", ThemeUtil.getThemePreference(app));
        // The dark key has no committed primary colour yet, so the app's colorPrimary resource is
        // expected.
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), ThemeUtil.getThemeColor(app));
        ATE.config(app, "dark_theme").primaryColor(0xFF445566).commit();
        assertEquals(0xFF445566, ThemeUtil.getThemeColor(app));
    }
}
