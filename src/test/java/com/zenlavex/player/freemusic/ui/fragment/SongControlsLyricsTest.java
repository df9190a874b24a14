/*
 * Checks that the lyric shown in the quick controls follows the playing song and falls back to the
 * no-lyrics text when a song has no lyric or when the server is down. setUp starts a music web
 * server and adds two songs by the same artist; the test then plays the first, seeks, moves next
 * and previous, and polls the LyricView's content description, which holds the current line.
 * Lyrics arrive on real threads, so waitForLyricLine combines looper idling with wall-clock sleeps
 * up to a deadline.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;
import com.zenlavex.player.freemusic.widget.LyricView;
import com.zenlavex.player.standin.MusicWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** The quick controls' LyricView shows the playing song's lyric from the server. */
@RunWith(RobolectricTestRunner.class)
public class SongControlsLyricsTest {
    /**
     * Started in setUp and stopped in tearDown; the test also stops it partway through to cover
     * the server being down.
     */
    private MusicWebServer server;
    private MusicMainActivity activity;

    @Before
    public void setUp() throws Exception {
        HostStandIns.install();
        MusicPlayer.clearQueue();
        // Started before the songs are added and the activity is built.
        server = HostStandIns.startWebServer(RuntimeEnvironment.getApplication());
        // Both songs have no album; only the first one, Morning Light, gets a lyric line asserted
        // below.
        song("Music/a.mp3", "Morning Light", "Aurora Lane");
        song("Music/b.mp3", "Quiet Road", "Aurora Lane");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLyricFollowsThePlayingSong() throws Exception {
        activity = Robolectric.buildActivity(MusicMainActivity.class, new Intent().setClassName(
                RuntimeEnvironment.getApplication(), MusicMainActivity.class.getName())).setup().get();
        RecyclerView songs = null;
        // Waits up to 200 rounds of 100 ms of looper time until the song list exists and holds
        // both rows.
        for (int i = 0; i < 200 && (songs == null || songs.getChildCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            songs = (RecyclerView) activity.findViewById(R.id.recyclerview);
        }
        songs.getChildAt(0).performClick();
        assertEquals("Morning Light", MusicPlayer.getCurrentSong().title);
        // Jumps to 9 seconds so the current lyric line is the one timed at that point.
        MusicPlayer.seekTo(9000);
        waitForLyricLine("The kettle sings, the street is still");

        MusicPlayer.next();
        // Quiet Road has no lyric, so the view shows the no-lyrics string.
        waitForLyricLine(activity.getString(R.string.music_no_lyrics));
        assertEquals("Quiet Road", MusicPlayer.getCurrentSong().title);

        // the server down: the song plays on, without a lyric
        server.stop();
        // Back on Morning Light, the lyric request now fails, yet the song keeps playing and only
        // the fallback text is shown.
        MusicPlayer.previous();
        waitForLyricLine(activity.getString(R.string.music_no_lyrics));
        assertEquals("Morning Light", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());
    }

    /** Waits until the quick controls hold a LyricView whose current line (its description) is the given one. */
    private void waitForLyricLine(String line) throws Exception {
        // A 20-second wall-clock deadline, because the lyric fetch runs off the main looper and
        // looper time alone does not finish it.
        long end = System.currentTimeMillis() + 20000;
        String seen = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            LyricView lyricView = (LyricView) activity.findViewById(R.id.lyric_view);
            if (lyricView != null) {
                // String.valueOf turns a missing description into "null", so the failure message
                // always shows something.
                seen = String.valueOf(lyricView.getContentDescription());
                if (line.equals(seen)) return;
            }
            Thread.sleep(20);
        }
        fail("lyric line " + line + " not shown, last: " + seen);
    }

    private static void song(String relPath, String title, String artist) throws Exception {
        // Song files are placed under external storage with no album.
        HostStandIns.audioFile(new File(Environment.getExternalStorageDirectory(), relPath), title, artist, null);
    }
}
