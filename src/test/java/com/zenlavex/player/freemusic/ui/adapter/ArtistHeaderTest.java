/*
 * Checks that an artist with no info from the server still opens a detail header, showing its name
 * and the no-info text. The test adds one audio file, opens the main screen, switches to the third
 * tab and taps the first artist row, then reads two header views. The IO scheduler hook and the
 * static MusicPlayer queue are shared across tests, so setUp replaces or clears them and tearDown
 * restores the hooks.
 */
package com.zenlavex.player.freemusic.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * An artist the server does not know opens with the detail header but no info
 * (a known artist's info: MusicBrowseTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistHeaderTest {

    @Before
    public void setUp() throws Exception {
        // Runs before the audio file is added and the activity is built, so both see whatever it
        // sets up.
        HostStandIns.install();
        // MusicPlayer keeps its queue in static state; clearing it keeps songs queued by an
        // earlier test out of this one.
        MusicPlayer.clearQueue();
        // the calls finish before the main looper idles
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        // The only file this test adds: title "Quiet Road", artist "Quiet Crowd", no album, so
        // that artist is the row tapped below.
        HostStandIns.audioFile(new File(Environment.getExternalStorageDirectory(), "Music/a.mp3"),
                "Quiet Road", "Quiet Crowd", null);
    }

    @After
    public void tearDown() {
        // Removes the immediate IO scheduler so it does not carry over into later tests run in the
        // same JVM.
        RxJavaHooks.reset();
    }

    @Test
    public void anUnknownArtistOpensWithoutInfo() {
        MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class, new Intent().setClassName(
                RuntimeEnvironment.getApplication(), MusicMainActivity.class.getName())).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Lets the tab switch and the artist list's load, posted to the main looper, run before
        // the list is read.
        idle();
        RecyclerView artists = (RecyclerView) activity.findViewById(R.id.artist_list);
        // Child 0 is the "Quiet Crowd" row, the only artist from the file added in setUp.
        artists.getChildAt(0).performClick();
        idle();
        assertEquals("Quiet Crowd", text(activity, R.id.artist_header_name));
        // With no info for the artist, the bio view holds the string resource rather than staying
        // empty.
        assertEquals(activity.getString(R.string.browse_no_artist_info), text(activity, R.id.artist_header_bio));
    }

    private static void idle() {
        // Advances the paused main looper's clock by 200 ms, running every task that falls due in
        // that window, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String text(MusicMainActivity activity, int id) {
        // Throws NullPointerException if the id is not in the current layout and
        // ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
