// Stands in for App Theme Engine's ATEActivity (com.afollestad.appthemeengine), which no registry serves.
package com.afollestad.appthemeengine;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.afollestad.materialdialogs.internal.ThemeSingleton;

/**
 * Applies the theme and colours of its key (getATEKey()) and recreates itself when the key changed
 * while it was away.
 */
public class ATEActivity extends AppCompatActivity {

    private long createdTime;

    public String getATEKey() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String key = getATEKey();
        int theme;
        if (this instanceof ATEActivityThemeCustomizer)
            theme = ((ATEActivityThemeCustomizer) this).getActivityTheme();
        else
            theme = Config.activityTheme(this, key);
        if (theme != 0)
            setTheme(theme);
        createdTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        applyColors();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Config.valuesChanged(this, getATEKey()) > createdTime)
            recreate();
    }

    /**
     * Only toolbars, the status and navigation bars and dialog colours are set here; ATE's
     * ATEActivity also tints the other views of the layout.
     */
    private void applyColors() {
        String key = getATEKey();
        int primary = Config.primaryColor(this, key);
        int primaryDark = Config.primaryColorDark(this, key);
        int accent = Config.accentColor(this, key);
        if (primary != 0)
            ATE.tintToolbars(getWindow().getDecorView(), primary);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (primaryDark != 0)
                getWindow().setStatusBarColor(primaryDark);
            if (primary != 0 && Config.coloredNavigationBar(this, key))
                getWindow().setNavigationBarColor(primary);
        }
        if (accent != 0 && Config.usingMaterialDialogs(this, key)) {
            ThemeSingleton dialogTheme = ThemeSingleton.get();
            dialogTheme.positiveColor = ColorStateList.valueOf(accent);
            dialogTheme.neutralColor = ColorStateList.valueOf(accent);
            dialogTheme.negativeColor = ColorStateList.valueOf(accent);
            dialogTheme.widgetColor = accent;
        }
    }
}
