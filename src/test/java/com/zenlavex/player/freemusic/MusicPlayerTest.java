/*
 * Calls MusicPlayer's static API directly, with no screen, to pin down queue moves per play mode,
 * the play_counts and playlist tables in its database, favourites, and RxBus owner-based
 * unregistering. MusicPlayer keeps its queue and play mode across tests, so setUp clears the queue
 * and cycles back to mode 0 before building four songs with ids 10 to 13.
 */
package com.zenlavex.player.freemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.zenlavex.player.HostStandIns;
import com.zenlavex.player.freemusic.model.Track;
import com.zenlavex.player.freemusic.mvp.model.Song;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;

/** The rules the player jobs rest on: queue order per play mode, favourites, play counts, RxBus owners. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private final List<Song> songs = new ArrayList<>();

    @Before
    public void setUp() {
        HostStandIns.install();
        // Modes run 0, 1, 2 and back to 0, so the loop below stops at the default, repeat all,
        // whatever the last test left.
        MusicPlayer.clearQueue();
        while (MusicPlayer.getPlayMode() != 0) MusicPlayer.cyclePlayMode();
        for (int i = 0; i < 4; i++) {
            Song song = new Song();
            song.id = 10 + i;
            song.title = "Song " + i;
            song.path = "/sdcard/Music/song" + i + ".mp3";
            songs.add(song);
        }
    }

    /**
     * Reads one song's row in play_counts; a song that never started has no row and reads as 0.
     */
    private int playCount(long songId) {
        Cursor c = MusicPlayer.getDatabase().rawQuery("SELECT count FROM play_counts WHERE song_id = ?",
                new String[]{String.valueOf(songId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    @Test
    public void tracksWithOneIdAreOneSetEntry() {
        // Equality and hash go by id alone, so two tracks sharing id 7 but not title or path
        // collapse to one.
        assertEquals(1, new HashSet<>(Arrays.asList(new Track(7, "a", "/a.mp3"), new Track(7, "b", "/b.mp3"))).size());
    }

    @Test
    public void nextAndPreviousFollowThePlayMode() {
        // Starting at index 2 of 4: next gives 3, the next wraps to 0 under repeat all, and
        // previous from 0 wraps back to 3.
        MusicPlayer.playAll(songs, 2);
        MusicPlayer.next();
        assertEquals(3, MusicPlayer.getQueuePosition());
        MusicPlayer.next();
        assertEquals("repeat all wraps to the start", 0, MusicPlayer.getQueuePosition());
        MusicPlayer.previous();
        assertEquals(3, MusicPlayer.getQueuePosition());

        // Mode 1 is repeat one: next and previous both keep index 3.
        assertEquals(1, MusicPlayer.cyclePlayMode());
        MusicPlayer.next();
        MusicPlayer.previous();
        assertEquals("repeat one stays", 3, MusicPlayer.getQueuePosition());

        assertEquals(2, MusicPlayer.cyclePlayMode());
        // Mode 2 is shuffle: over ten steps each next picks an index other than the current one
        // and within 0..3.
        for (int i = 0; i < 10; i++) {
            int before = MusicPlayer.getQueuePosition();
            MusicPlayer.next();
            assertNotEquals("shuffle moves to another song", before, MusicPlayer.getQueuePosition());
            assertTrue(MusicPlayer.getQueuePosition() < songs.size());
        }
        assertEquals(0, MusicPlayer.cyclePlayMode());
        // Changing modes never stops playback.
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void eachStartOfASongCountsOnePlay() {
        // Song 10 starts once; pausing and resuming, by play or by playOrPause, add no play.
        MusicPlayer.playAll(songs, 0);
        MusicPlayer.pause();
        MusicPlayer.play();
        MusicPlayer.playOrPause();
        MusicPlayer.playOrPause();
        assertEquals("resuming is no new play", 1, playCount(10));
        // In repeat one, next starts song 10 again, which counts as a second play; song 11 is
        // never started.
        MusicPlayer.cyclePlayMode();
        MusicPlayer.next();
        assertEquals(2, playCount(10));
        assertEquals(0, playCount(11));

        // Clearing the queue also stops playback and leaves no current song.
        MusicPlayer.clearQueue();
        assertFalse(MusicPlayer.isPlaying());
        assertNull(MusicPlayer.getCurrentSong());
    }

    @Test
    public void favouritesToggleAndPlaylistNamesAreUnique() {
        // toggleFavorite returns the new state; the ids come back as 11 then 13, and toggling 11
        // again removes it.
        assertTrue(MusicPlayer.toggleFavorite(11));
        assertTrue(MusicPlayer.toggleFavorite(13));
        assertTrue(MusicPlayer.isFavorite(11));
        assertEquals(Arrays.asList(11L, 13L), MusicPlayer.getFavoriteIds());
        assertFalse(MusicPlayer.toggleFavorite(11));
        assertFalse(MusicPlayer.isFavorite(11));
        assertEquals(Arrays.asList(13L), MusicPlayer.getFavoriteIds());

        // A new name gives a positive row id; the same name again gives -1.
        long id = MusicPlayer.createPlaylist(null, "Road");
        assertTrue(id > 0);
        assertEquals(-1, MusicPlayer.createPlaylist(null, "Road"));
        // Two song ids give two playlist_songs rows for that playlist.
        MusicPlayer.addToPlaylist(null, new long[]{10, 12}, id);
        Cursor c = MusicPlayer.getDatabase().rawQuery(
                "SELECT song_id FROM playlist_songs WHERE playlist_id = ?", new String[]{String.valueOf(id)});
        assertEquals(2, c.getCount());
        c.close();
    }

    @Test
    public void unregisterDropsOnlyTheOwnersSubscriptions() {
        final List<String> got = new ArrayList<>();
        // Plain objects serve as owners: each subscription is filed under one, so
        // unregister(first) leaves second still receiving "b".
        Object first = new Object();
        Object second = new Object();
        RxBus.getInstance().addSubscription(first, RxBus.getInstance().observe(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        got.add("first " + s);
                    }
                }));
        RxBus.getInstance().addSubscription(second, RxBus.getInstance().observe(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        got.add("second " + s);
                    }
                }));
        RxBus.getInstance().post("a");
        RxBus.getInstance().unregister(first);
        RxBus.getInstance().post("b");
        RxBus.getInstance().unregister(second);
        assertEquals(Arrays.asList("first a", "second a", "second b"), got);
    }
}
