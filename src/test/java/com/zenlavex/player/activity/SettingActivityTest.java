/*
 * Exercises the settings screen as the music drawer opens it: the theme preferences, the colour
 * chooser, and the share, rate and about entries. setUp installs HostStandIns and builds the
 * screen from the intent that the drawer's settings item really starts. clickPreference() taps a
 * row of the preference list and click() taps a view. click() then returns the next activity the
 * application was asked to start, or null when there was none.
 */
package com.zenlavex.player.activity;

import static com.zenlavex.player.VideoTestKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.widget.ListView;

import com.afollestad.appthemeengine.Config;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;
import com.zenlavex.player.freemusic.util.ColorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;
    private ActivityController<SettingActivity> c;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HostStandIns.install();
        c = Robolectric.buildActivity(SettingActivity.class, fromMusicDrawer()).setup();
    }

    private Intent fromMusicDrawer() {
        MusicMainActivity music = Robolectric.setupActivity(MusicMainActivity.class);
        ((NavigationView) music.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Lets a second of main-looper time pass so that any work the drawer item posts has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(music).getNextStartedActivity();
    }

    private void clickPreference(int position) {
        PreferenceFragment fragment = (PreferenceFragment) c.get().getFragmentManager().findFragmentById(R.id.fragment_container);
        ((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(null, position, 0);
        idle();
    }

    private Intent click(int id) {
        c.get().findViewById(id).performClick();
        // getNextStartedActivity consumes the entry it returns, so each call sees only starts made
        // since the previous read.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pickedThemeColourIsStoredForTheCurrentKey() {
        clickPreference(1);
        ColorChooserDialog dialog = (ColorChooserDialog) c.get().getSupportFragmentManager().findFragmentByTag("[MD_COLOR_CHOOSER]");
        assertNotNull(dialog);
        SettingActivity before = c.get();
        int teal = 0xFF009688;
        // Choosing a colour recreates the activity, which is why the controller then holds a new
        // instance. The colour is stored under "light_theme", the key in use while the dark theme
        // is off: primary and accent get the colour, and primary dark gets ColorUtil.darkenColor
        // of it.
        before.onColorSelection(dialog, teal);
        idle();
        assertNotSame(before, c.get());
        assertEquals(teal, Config.primaryColor(app, "light_theme"));
        assertEquals(ColorUtil.darkenColor(teal), Config.primaryColorDark(app, "light_theme"));
        assertEquals(teal, Config.accentColor(app, "light_theme"));
        // A screen opened afterwards paints its toolbar in the new colour.
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(teal, ((ColorDrawable) about.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void darkThemeSwitchRestylesTheScreens() {
        clickPreference(0);
        // The switch gives the dark style to this screen and to screens opened later, including
        // the white settings icon in the music drawer. A second click returns to the light style.
        assertEquals(R.style.AppThemeDark, (int) shadowOf(c.get()).callGetThemeResId());
        MusicMainActivity music = Robolectric.setupActivity(MusicMainActivity.class);
        assertEquals(R.style.AppThemeDark, (int) shadowOf(music).callGetThemeResId());
        MenuItem settings = ((NavigationView) music.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings);
        assertEquals(R.drawable.ic_settings_white_48dp, shadowOf(settings.getIcon()).getCreatedFromResId());
        clickPreference(0);
        assertEquals(R.style.AppThemeLight, (int) shadowOf(c.get()).callGetThemeResId());
    }

    @Test
    public void sharesTheAppText() {
        Intent chooser = click(R.id.tv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.str_shareapp_content), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void gradeOpensTheStoreOrToasts() {
        // When no store can be resolved, the click only shows a toast.
        click(R.id.tv_grade);
        assertEquals("Can't find google play store!", ShadowToast.getTextOfLatestToast());

        Uri market = Uri.parse("market://details?id=com.zenlavex.player");
        // From here on, an unresolvable start fails as it would on a device. Making only the plain
        // market intent resolvable still starts nothing, so the screen needs the same intent aimed
        // at the com.android.vending package before it opens the store.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), new ResolveInfo());
        assertNull(click(R.id.tv_grade));
        Intent store = new Intent(Intent.ACTION_VIEW, market).setPackage("com.android.vending");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        Intent intent = click(R.id.tv_grade);
        assertEquals(market, intent.getData());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        // The settings screen shows the version code, and the about screen it opens shows the app
        // name and the version name.
        assertEquals("1", text(c.get(), R.id.tv_version_code));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, click(R.id.tv_about)).setup().get();
        assertEquals("Player", text(about, R.id.tv_app_name));
        assertEquals("Version 1.0", text(about, R.id.tv_version_name));
    }
}
