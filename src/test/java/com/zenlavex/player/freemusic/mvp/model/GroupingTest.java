/*
 * Feeds songs carrying only artist, artist id, album and album id to Album.fromSongs and
 * Artist.fromSongs. Groups form by id, never by name, and sort by title or name ignoring case.
 */
package com.zenlavex.player.freemusic.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules by which the albums and artists tabs are grouped from the songs. */
public class GroupingTest {

    private static Song song(String artist, long artistId, String album, long albumId) {
        Song s = new Song();
        s.artist = artist;
        s.artistId = artistId;
        s.album = album;
        s.albumId = albumId;
        return s;
    }

    @Test
    public void albumsAreKeyedByIdSortedIgnoringCaseAndMixedArtistsHaveNone() {
        // Album ids 10, 20, 30 and 40 give four albums, sorted ignoring case as alpha, Duets, then
        // the two titled hits and Hits with id 10 before 20. Album 10 holds Ann's two songs; album
        // 30 has songs by Ann and Bob, so its artist stays null.
        List<Album> albums = Album.fromSongs(Arrays.asList(
                song("Ann", 1, "hits", 10),
                song("Bob", 2, "Hits", 20),
                song("Ann", 1, "hits", 10),
                song("Ann", 1, "Duets", 30),
                song("Bob", 2, "Duets", 30),
                song("Ann", 1, "alpha", 40)));

        assertEquals(4, albums.size());
        assertEquals("alpha", albums.get(0).title);
        assertEquals("Duets", albums.get(1).title);
        // two albums of one title stay apart: the id decides
        assertEquals(10, albums.get(2).id);
        assertEquals(2, albums.get(2).songCount);
        assertEquals("Ann", albums.get(2).artist);
        assertEquals(20, albums.get(3).id);
        assertEquals(1, albums.get(3).songCount);
        assertEquals("Bob", albums.get(3).artist);
        assertEquals(2, albums.get(1).songCount);
        assertNull(albums.get(1).artist);
    }

    @Test
    public void artistsCountTheirSongsAndDistinctAlbumsSortedIgnoringCase() {
        // Artist ids 1, 2 and 3 give three artists: Ann with 3 songs over albums 10 and 30, so
        // albumCount 2, then bob (id 2) and Bob (id 3), which tie ignoring case; Bob has one
        // album, 50.
        List<Artist> artists = Artist.fromSongs(Arrays.asList(
                song("bob", 2, "Hits", 20),
                song("Ann", 1, "Hits", 10),
                song("Ann", 1, "Hits", 10),
                song("Ann", 1, "Duets", 30),
                song("Bob", 3, "Solo", 50)));

        assertEquals(3, artists.size());
        assertEquals("Ann", artists.get(0).name);
        assertEquals(3, artists.get(0).songCount);
        assertEquals(2, artists.get(0).albumCount);
        // same name in another case but another id: another artist
        assertEquals(2, artists.get(1).id);
        assertEquals(3, artists.get(2).id);
        assertEquals(1, artists.get(2).albumCount);
    }
}
