/*
 * Robolectric tests of RateHelper's rate prompt, with its state read straight from the "rate"
 * shared preferences: an "open_count" long and a "showed" flag. Each test starts screens or seeds
 * the count, then looks for an added RateDialog in the support fragment manager. Once "showed" is
 * set by cancelling or rating, further calls find no dialog.
 */
package com.zenlavex.player.ads;

import static com.zenlavex.player.VideoTestKit.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.activity.AboutActivity;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;
import com.zenlavex.player.dialog.RateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateHelperTest {
    private FragmentActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        HostStandIns.install();
        activity = Robolectric.setupActivity(AboutActivity.class);
        prefs = activity.getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    private RateDialog open() {
        RateHelper.showRateIfNeeded(activity);
        return dialog();
    }

    /**
     * Pending work is run first, because the dialog arrives by a fragment transaction; only an
     * added RateDialog counts, so a removed one reads as null.
     */
    private RateDialog dialog() {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RateDialog && f.isAdded()) return (RateDialog) f;
        }
        return null;
    }

    @Test
    public void fourthMusicScreenStartPromptsAndCancelEndsIt() {
        for (int i = 1; i <= 4; i++) {
            activity = Robolectric.setupActivity(MusicMainActivity.class);
            // Each start of the music screen counts one open, and only the fourth start shows the
            // prompt.
            assertEquals(i == 4, dialog() != null);
        }
        dialog().getView().findViewById(R.id.tv_cancel).performClick();
        assertNull(dialog());
        assertTrue(prefs.getBoolean("showed", false));
        assertNull(open());
        // The call made after the prompt ended adds no open: the count stays at the 4 the screens
        // left.
        assertEquals(4, prefs.getLong("open_count", 0));
    }

    @Test
    public void promptDueAfterStateSavedShowsOnReturn() {
        // A count of 3 makes the next call the fourth, so the prompt falls due while the activity
        // is stopped with its state saved; it must appear once the controller restarts and resumes
        // it.
        prefs.edit().putLong("open_count", 3).commit();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class)
                .setup().pause().stop().saveInstanceState(new Bundle());
        activity = controller.get();
        RateHelper.showRateIfNeeded(activity);
        controller.start().resume();
        assertNotNull(dialog());
    }

    @Test
    public void rateWithoutAStoreToastsAndEndsThePrompt() {
        prefs.edit().putLong("open_count", 3).commit();
        // Robolectric has no store app, so rating ends in the toast and still sets "showed".
        open().getView().findViewById(R.id.tv_rate).performClick();
        assertEquals("Can't find google play store!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("showed", false));
        assertNull(open());
    }
}
