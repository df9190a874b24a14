// Stands in for App Theme Engine's ATEActivity (com.afollestad.appthemeengine, obfuscated names kept), which no registry serves.
package com.afollestad.appthemeengine;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.internal.ThemeSingleton;

/**
 * Applies the theme and colours of its key (a()) and recreates itself when the key changed
 * while it was away.
 */
public class ATEActivity extends AppCompatActivity {

    private long createdTime;

    // getATEKey()
    public String a() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String key = a();
        int theme;
        if (this instanceof com.afollestad.appthemeengine.a.a)
            theme = ((com.afollestad.appthemeengine.a.a) this).d_();
        else
            theme = f.activityTheme(this, key);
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
        if (f.valuesChanged(this, a()) > createdTime)
            recreate();
    }

    private void applyColors() {
        String key = a();
        int primary = f.primaryColor(this, key);
        int primaryDark = f.primaryColorDark(this, key);
        int accent = f.accentColor(this, key);
        if (primary != 0)
            a_2.tintToolbars(getWindow().getDecorView(), primary);
        if (Build.VERSION.SDK_INT >= 21) {
            if (primaryDark != 0)
                getWindow().setStatusBarColor(primaryDark);
            if (primary != 0 && f.coloredNavigationBar(this, key))
                getWindow().setNavigationBarColor(primary);
        }
        if (accent != 0 && f.usingMaterialDialogs(this, key)) {
            ThemeSingleton dialogTheme = ThemeSingleton.get();
            dialogTheme.positiveColor = ColorStateList.valueOf(accent);
            dialogTheme.neutralColor = ColorStateList.valueOf(accent);
            dialogTheme.negativeColor = ColorStateList.valueOf(accent);
            dialogTheme.widgetColor = accent;
        }
    }
}
