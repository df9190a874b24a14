/*
 * Drives the album and artist browsing screens through MusicMainActivity and checks what they list
 * and what they queue for playback. setUp writes five songs in three albums by two artists, and
 * every count and order asserted below follows from that data. Each test opens a tab or sends a
 * navigate action, taps through with click, which idles the main looper after every tap, then
 * reads the fragment in fragment_container with current and the row texts with texts. Loads on the
 * IO scheduler run immediately, so one idle is enough for most steps; only the artist image needs
 * a real-time wait.
 */
package com.zenlavex.player.freemusic.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.R;
import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.ui.activity.MusicMainActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Albums, artists and their details, from the music screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class MusicBrowseTest {

    @Before
    public void setUp() throws IOException {
        HostStandIns.install();
        // Presenter work subscribed on Schedulers.io() runs at once on the calling thread, so
        // results are posted before the next idle.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        // The player queue is static, so a queue left by another test would change the queue sizes
        // asserted here.
        MusicPlayer.clearQueue();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // mkdirs returns false when the folder already exists; that result is not needed.
        music.mkdirs();
        // Aurora Lane: Dawn and Sunrise on Morning Light, Main Street on Small Towns (2 albums, 3
        // songs). Nightfall Quartet: Midnight and After Dark on Blue Hours (1 album, 2 songs).
        HostStandIns.audioFile(new File(music, "a.mp3"), "Dawn", "Aurora Lane", "Morning Light");
        HostStandIns.audioFile(new File(music, "b.mp3"), "Sunrise", "Aurora Lane", "Morning Light");
        HostStandIns.audioFile(new File(music, "c.mp3"), "Main Street", "Aurora Lane", "Small Towns");
        HostStandIns.audioFile(new File(music, "d.mp3"), "Midnight", "Nightfall Quartet", "Blue Hours");
        HostStandIns.audioFile(new File(music, "e.mp3"), "After Dark", "Nightfall Quartet", "Blue Hours");
    }

    @After
    public void tearDown() {
        // Restores the default IO scheduler for tests that follow.
        RxJavaHooks.reset();
    }

    @Test
    public void albumsTabOpensTheAlbumWhoseFabPlaysItFromTheFirstSong() {
        MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        RecyclerView albums = (RecyclerView) activity.findViewById(R.id.album_list);
        // Albums come in title order, so Blue Hours, first alphabetically, is row 0.
        assertEquals(Arrays.asList("Blue Hours", "Morning Light", "Small Towns"), texts(albums, R.id.album_title));
        // Each summary is "artist · count", with "song" singular for Small Towns' single track and
        // plural for two.
        assertEquals(Arrays.asList("Nightfall Quartet · 2 songs", "Aurora Lane · 2 songs", "Aurora Lane · 1 song"),
                texts(albums, R.id.album_summary));

        // Row 1 is Morning Light, by the order just asserted.
        click(albums.getChildAt(1));
        View detail = current(activity, AlbumInfoDetailFragment.class);
        assertEquals("Morning Light", ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle());
        // The album's tracks in title order; Main Street is on the other album and is absent.
        assertEquals(Arrays.asList("Dawn", "Sunrise"),
                texts((RecyclerView) detail.findViewById(R.id.recyclerview), R.id.row_title));

        // The play button starts from the first listed track and queues only this album's two
        // songs, Dawn then Sunrise.
        click(detail.findViewById(R.id.fab_play));
        assertEquals("Dawn", MusicPlayer.getCurrentSong().title);
        assertEquals(2, MusicPlayer.getQueue().size());
        assertEquals("Sunrise", MusicPlayer.getQueue().get(1).title);
    }

    @Test
    public void artistsTabOpensTheArtistWithItsInfoAndItsMusic() throws InterruptedException {
        MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        RecyclerView artists = (RecyclerView) activity.findViewById(R.id.artist_list);
        assertEquals(Arrays.asList("Aurora Lane", "Nightfall Quartet"), texts(artists, R.id.artist_name));
        // Aurora Lane: two albums, three songs; Nightfall Quartet uses the singular "1 album".
        assertEquals(Arrays.asList("2 albums · 3 songs", "1 album · 2 songs"), texts(artists, R.id.artist_summary));

        click(artists.getChildAt(0));
        View detail = current(activity, SongArtistDetailFragment.class);
        assertEquals("2 albums · 3 songs", text(detail, R.id.artist_header_counts));
        // Only the opening of the bio text is compared, so the rest of the info may change without
        // breaking the test.
        assertTrue(text(detail, R.id.artist_header_bio).startsWith("Aurora Lane is a folk singer"));
        ImageView image = (ImageView) detail.findViewById(R.id.artist_header_image);
        // The image arrives off the main thread, so each round sleeps 20 ms of real time and then
        // idles the looper; after 100 rounds the assertion below reports the failure.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());
        RecyclerView musicList = (RecyclerView) detail.findViewById(R.id.artist_music_list);
        // The artist's songs from both albums in one title-ordered list: Dawn, Main Street,
        // Sunrise.
        assertEquals(Arrays.asList("Dawn", "Main Street", "Sunrise"), texts(musicList, R.id.row_title));

        // Row 1 is Main Street; tapping it plays that song and queues all three of the artist's
        // songs.
        click(musicList.getChildAt(1));
        assertEquals("Main Street", MusicPlayer.getCurrentSong().title);
        assertEquals(3, MusicPlayer.getQueue().size());

        ((TabLayout) detail.findViewById(R.id.artist_tabs)).getTabAt(1).select();
        // Selecting the second artist tab fills the same list id with album rows, so the rows are
        // read by album_title.
        idle();
        // Looked up again after the switch rather than reusing the earlier reference.
        musicList = (RecyclerView) detail.findViewById(R.id.artist_music_list);
        assertEquals(Arrays.asList("Morning Light", "Small Towns"), texts(musicList, R.id.album_title));
    }

    @Test
    public void navigateActionsOpenTheAlbumOrTheArtistDirectly() {
        // Ids are assigned when the songs are scanned, so they are read from the loader; both Blue
        // Hours songs carry the same album and artist ids, so which one the loop keeps does not
        // matter.
        long albumId = 0;
        long artistId = 0;
        for (Song song : SongLoader.getSongList(RuntimeEnvironment.getApplication(), null, null)) {
            if ("Blue Hours".equals(song.album)) {
                albumId = song.albumId;
                artistId = song.artistId;
            }
        }
        // The navigate_album action with album_id and album_name extras opens the album detail at
        // once, with no tab or tap.
        Intent album = new Intent(RuntimeEnvironment.getApplication(), MusicMainActivity.class)
                .setAction("navigate_album").putExtra("album_id", albumId).putExtra("album_name", "Blue Hours");
        MusicMainActivity activity = Robolectric.buildActivity(MusicMainActivity.class, album).setup().get();
        idle();
        View detail = current(activity, AlbumInfoDetailFragment.class);
        // Blue Hours' tracks in title order, After Dark before Midnight.
        assertEquals(Arrays.asList("After Dark", "Midnight"),
                texts((RecyclerView) detail.findViewById(R.id.recyclerview), R.id.row_title));

        Intent artist = new Intent(RuntimeEnvironment.getApplication(), MusicMainActivity.class)
                .setAction("navigate_artist").putExtra("artist_id", artistId).putExtra("artist_name", "Nightfall Quartet");
        // A fresh activity built from the artist intent; the album activity above is not reused.
        activity = Robolectric.buildActivity(MusicMainActivity.class, artist).setup().get();
        idle();
        detail = current(activity, SongArtistDetailFragment.class);
        assertEquals("Nightfall Quartet", text(detail, R.id.artist_header_name));
        // The header counts match the summary the artist list showed for the same artist.
        assertEquals("1 album · 2 songs", text(detail, R.id.artist_header_counts));
        assertEquals(Arrays.asList("After Dark", "Midnight"),
                texts((RecyclerView) detail.findViewById(R.id.artist_music_list), R.id.row_title));
    }

    private static void idle() {
        // Moves the main looper's clock forward 100 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(View view) {
        // performClick returns true only if a click listener ran, so a row without a listener
        // fails here instead of at a later assertion.
        assertTrue(view.performClick());
        idle();
    }

    private static View current(MusicMainActivity activity, Class<? extends Fragment> type) {
        // The screen being shown is whichever fragment currently sits in fragment_container.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The class must match exactly; a subclass of the expected fragment fails.
        assertEquals(type, f.getClass());
        return f.getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> result = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as child views, not adapter items that
        // fall outside the visible area.
        for (int i = 0; i < list.getChildCount(); i++) {
            result.add(text(list.getChildAt(i), id));
        }
        return result;
    }

}
