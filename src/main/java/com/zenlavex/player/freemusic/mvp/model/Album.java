/*
 * Builds album entries by folding a song list into one entry per album id, counting songs and
 * keeping a single shared artist, then sorting by title.
 */
package com.zenlavex.player.freemusic.mvp.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An album as grouped from the songs: one per album id.
 */
public class Album {

    public long id;
    public String title;
    /**
     * The artist of the album's songs, or null when they are by more than one artist.
     */
    public String artist;
    public int songCount;

    /**
     * Groups the songs by album id, sorted by album title ignoring case.
     */
    public static List<Album> fromSongs(List<Song> songs) {
        // LinkedHashMap keeps first-seen order, so albums whose titles compare equal stay in the
        // order of their first song after the stable sort.
        Map<Long, Album> albums = new LinkedHashMap<>();
        for (Song song : songs) {
            // The first song of an album sets its title and artist; later songs only add to the
            // count, or clear the artist when theirs differs.
            Album album = albums.get(song.albumId);
            if (album == null) {
                album = new Album();
                album.id = song.albumId;
                album.title = song.album;
                album.artist = song.artist;
                albums.put(song.albumId, album);
            } else if (album.artist != null && !album.artist.equals(song.artist)) {
                album.artist = null;
            }
            album.songCount++;
        }
        List<Album> result = new ArrayList<>(albums.values());
        Collections.sort(result, new Comparator<Album>() {
            @Override
            public int compare(Album a, Album b) {
                // Null titles compare as empty strings, so untitled albums sort first.
                return String.CASE_INSENSITIVE_ORDER.compare(a.title == null ? "" : a.title,
                        b.title == null ? "" : b.title);
            }
        });
        return result;
    }
}
