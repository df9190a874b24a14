/*
 * Common behaviour for activities: extras sent by openActivityWithExtras under "intentData" are
 * read back into intentBundle by the started activity's onCreate, and the launch helpers can also
 * finish the current screen. It also hides the soft keyboard and adds a search menu item.
 */
package com.zenlavex.player.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.appthemeengine.ATEActivity;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.util.ThemeUtil;

/**
 * Base of every activity: themed by ATE under the key of the "dark_theme" setting, reads the
 * "intentData" bundle other screens pass, and adds the search action to the options menu.
 */
public class BaseActivity extends ATEActivity implements View.OnClickListener {

    /**
     * Null when the starting intent carried no "intentData" bundle, as after openActivity or a
     * launcher start.
     */
    protected Bundle intentBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled in before super.onCreate, so it is already set while the superclass's onCreate
        // runs.
        intentBundle = getIntent().getBundleExtra("intentData");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getATEKey() {
        // ATEActivity calls this to pick which stored theme configuration applies to this screen.
        return ThemeUtil.getThemePreference(this);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    /**
     * The extras travel under "intentData", the key onCreate reads, so a started BaseActivity
     * finds them in intentBundle.
     */
    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("intentData", extras);
        startActivity(intent);
    }

    public void openActivityWithExtrasAndFinish(Class<?> cls, Bundle extras) {
        openActivityWithExtras(cls, extras);
        finish();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only adds the item; its selection reaches onOptionsItemSelected with R.id.action_search,
        // which this class does not handle.
        menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.action_search)
                .setIcon(android.R.drawable.ic_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Empty, so subclasses can call super.onClick unconditionally.
     */
    @Override
    public void onClick(View v) {
    }
}
