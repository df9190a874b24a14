/*
 * Covers the launcher's navigation drawer, the extras hand-off that its base class gives every
 * screen, and the dark theme choice read at start. frames() advances the main looper in 16 ms
 * steps and draws the window at each step. clickDrawerItem() relies on this so the drawer's open
 * and close animations finish before the drawer state is asserted and the started activity is
 * read.
 */
package com.zenlavex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher and its base class. */
@RunWith(RobolectricTestRunner.class)
public class VideoMainActivityTest {

    /** Runs the main thread for ms milliseconds, drawing each 16 ms so drawer animations move. */
    static void frames(View decor, int ms) {
        // The bitmap takes the decor's current size, so the window must already be laid out, as
        // setup() leaves it. The loop rounds up to whole 16 ms steps: 600 ms gives 38 steps, which
        // is 608 ms of looper time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    String clickDrawerItem(VideoMainActivity activity, int itemId) {
        activity.findViewById(R.id.iv_menu).performClick();
        frames(activity.getWindow().getDecorView(), 600);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(itemId).performClick();
        frames(activity.getWindow().getDecorView(), 600);
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START));
        // Returns the class name of the activity the item started and consumes that entry, so the
        // next call sees only its own start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void drawerOpenedFromTheFolderScreenReachesItsThreeDestinations() {
        VideoMainActivity activity = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.video_rv_list));
        // private folder and directories are handled by VideoFolderFragment.onClick
        assertEquals(LockViewActivity.class.getName(), clickDrawerItem(activity, R.id.private_folder));
        assertEquals(DirListActivity.class.getName(), clickDrawerItem(activity, R.id.directories));
        assertEquals(MusicMainActivity.class.getName(), clickDrawerItem(activity, R.id.nav_music));
    }

    @Test
    public void extrasPassedByOpenActivityWithExtrasAreTheOpenedActivitysIntentBundle() {
        VideoMainActivity main = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putBoolean("RESET", true);
        // The caller finishes, and the bundle reaches the lock screen as its intentBundle with the
        // RESET flag intact.
        main.openActivityWithExtrasAndFinish(LockViewActivity.class, extras);
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        LockViewActivity lock = Robolectric.buildActivity(LockViewActivity.class, next).setup().get();
        assertTrue(lock.intentBundle.getBoolean("RESET"));
        // the base class adds the search action to every options menu
        Menu menu = new PopupMenu(lock, lock.getWindow().getDecorView()).getMenu();
        lock.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_search));
    }

    @Test
    public void darkThemeSettingSelectsTheDarkConfigAndItsTheme() {
        // The flag is committed to the default preferences before the activity is built, so it is
        // already stored when the activity picks its ATE key and theme.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("dark_theme", true).commit();
        VideoMainActivity activity = Robolectric.buildActivity(VideoMainActivity.class).setup().get();
        assertEquals("dark_theme", activity.getATEKey());
        assertEquals(R.style.AppThemeDark, activity.getThemeResId());
    }
}
