/*
 * Hosts the settings screen. It has a toolbar with a back arrow, the version code, a
 * SettingsFragment, and rows to share the app, open its store page and show the about screen. The
 * theme comes from the "dark_theme" preference through getActivityTheme. A color picked in the
 * color chooser is written into the theme engine's config for this activity's key, and the
 * activity is recreated so that the new colors apply.
 */
package com.zenlavex.player.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.appthemeengine.Config;
import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zenlavex.player.R;
import com.zenlavex.player.fragment.SettingsFragment;
import com.zenlavex.player.freemusic.util.ColorUtil;
import com.zenlavex.player.util.AppUtil;
import com.zenlavex.player.util.FileSizeUtil;
import com.zenlavex.player.util.ShareUtil;
import com.zenlavex.player.util.ToastUtil;

public class SettingActivity extends BaseActivity implements ATEActivityThemeCustomizer , ColorChooserDialog.ColorCallback {
    private TextView shareText, gradeText,aboutText,versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);
        shareText = (TextView) findViewById(R.id.tv_share);
        shareText.setOnClickListener(this);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        gradeText.setOnClickListener(this);
        aboutText = (TextView) findViewById(R.id.tv_about);
        aboutText.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_version_code);
        // Shows the numeric version code from AppUtil, not a version name.
        versionText.setText(String.valueOf(AppUtil.getVersionCode(this)));
        // The preference list lives in SettingsFragment and is placed into fragment_container
        // through the framework fragment manager.
        SettingsFragment fragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(R.id.fragment_container,
                fragment).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows an empty options menu, so the toolbar holds
        // only the up arrow.
        super.onCreateOptionsMenu(menu);
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                this.finish();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    @Override
    public void onColorSelection(@NonNull ColorChooserDialog dialog, @ColorInt int color) {
        Config editor = ATE.config(this, getATEKey());
        editor.primaryColor(color);
        editor.primaryColorDark(ColorUtil.darkenColor(color));
        editor.accentColor(color);

        editor.commit();
        Config.markChanged(this, "light_theme");
        // Recreating the activity reapplies the theme engine's config, so the new colors appear at
        // once.
        recreate();
    }

    @Override
    public void onColorChooserDismissed(@NonNull ColorChooserDialog dialog) {
    }

    @Override
    public int getActivityTheme() {
        // The theme defaults to light when the preference has never been set.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dark_theme", false) ? R.style.AppThemeDark : R.style.AppThemeLight;
    }

    /**
     * Opens this app's store page through a market URI, pinned to the com.android.vending package.
     * If the store app can't handle the URI, only a toast is shown.
     */
    public void openPlayStore() {
        String packageName = AppUtil.getPackageInfo(this).packageName;
        Uri intentUri = Uri.parse(String.format("market://details?id=%s", packageName));
        // The intent is built and started only if FileSizeUtil reports that the URI can be
        // handled. Otherwise only the toast appears.
        if (FileSizeUtil.isIntentAvailable(SettingActivity.this, intentUri)) {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, intentUri);
            // FLAG_ACTIVITY_NEW_TASK starts the store in its own task rather than on top of this
            // one.
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            storeIntent.setPackage("com.android.vending");
            startActivity(storeIntent);
        } else {
            ToastUtil.show("Can't find google play store!");
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the three text rows. Other clicks fall through without action.
        switch (v.getId()) {
            case R.id.tv_share:
                ShareUtil.share(this, getString(R.string.app_name), getString(R.string.str_shareapp_content));
                break;
            case R.id.tv_grade:
                openPlayStore();
                break;
            case R.id.tv_about:
                openActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }
}
