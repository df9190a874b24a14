/*
 * Shows the app name and installed version name under a toolbar whose up arrow closes the screen,
 * and removes the search action the base class adds.
 */
package com.zenlavex.player.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.zenlavex.player.R;
import com.zenlavex.player.util.AppUtil;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_about);
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version_name)).setText(
                getString(R.string.about_version, AppUtil.getPackageInfo(this).versionName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class adds the search action here, so clearing right afterwards leaves this
        // screen with an empty menu.
        super.onCreateOptionsMenu(menu);
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; finishing returns to the screen
        // that started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
