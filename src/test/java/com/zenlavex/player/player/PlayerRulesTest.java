/*
 * Robolectric tests of three things: PlayerUtils' time text; its saved progress per source, which
 * follows the static AppConfig.saveProgressEnabled flag; and MyHorizontalProgressBar clamping to
 * the max read from its hpb_max attribute.
 */
package com.zenlavex.player.player;

import static org.junit.Assert.*;

import android.app.Application;

import com.zenlavex.player.R;
import com.zenlavex.player.view.MyHorizontalProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    @Test
    public void formatTimeEdges() {
        assertEquals("00:00", PlayerUtils.formatTime(0));
        assertEquals("00:00", PlayerUtils.formatTime(-1));
        // 65999 ms is 65 s once the milliseconds are dropped, so 1 min 5 s. Below, 3725000 ms is
        // 3725 s, shown as 1:02:05 with unpadded hours.
        assertEquals("01:05", PlayerUtils.formatTime(65999));
        assertEquals("1:02:05", PlayerUtils.formatTime(3725000));
        assertEquals("23:59:59", PlayerUtils.formatTime(24 * 3600 * 1000 - 1));
        // Exactly 24 hours gives "00:00", the same text as zero.
        assertEquals("00:00", PlayerUtils.formatTime(24 * 3600 * 1000));
    }

    @Test
    public void progressIsKeptPerSourceOnlyWhileSavingIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.saveProgressEnabled = true;
        PlayerUtils.saveProgress(app, "/a.mp4", 1200);
        PlayerUtils.saveProgress(app, "http://h/b.mp4", 3400);
        assertEquals(1200, PlayerUtils.getSavedProgress(app, "/a.mp4"));
        assertEquals(3400, PlayerUtils.getSavedProgress(app, "http://h/b.mp4"));

        // With saving off, the write of 9999 is dropped and reads give 0. Turning saving back on
        // shows that 1200 was kept, and it also leaves the static flag true when the test ends.
        AppConfig.saveProgressEnabled = false;
        PlayerUtils.saveProgress(app, "/a.mp4", 9999);
        assertEquals(0, PlayerUtils.getSavedProgress(app, "/a.mp4"));
        AppConfig.saveProgressEnabled = true;
        assertEquals(1200, PlayerUtils.getSavedProgress(app, "/a.mp4"));
    }

    @Test
    public void progressBarClampsToItsMax() {
        MyHorizontalProgressBar bar = new MyHorizontalProgressBar(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.hpb_max, "200").build());
        // Ints outside 0..200 clamp to the nearest bound; a float is a fraction of the max, so
        // 0.25 × 200 = 50.
        bar.setProgress(250);
        assertEquals(200, bar.getProgress());
        bar.setProgress(-5);
        assertEquals(0, bar.getProgress());
        bar.setProgress(0.25f);
        assertEquals(50, bar.getProgress());
    }
}
