/*
 * Folds songs into one Artist per artist id, counting its songs and, through a side map of album
 * id sets, its distinct albums, then sorts by name.
 */
package com.zenlavex.player.freemusic.mvp.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An artist as grouped from the songs: one per artist id, counting its songs and its albums.
 */
public class Artist {

    public long id;
    public String name;
    public int albumCount;
    public int songCount;

    /**
     * Groups the songs by artist id, sorted by name ignoring case.
     */
    public static List<Artist> fromSongs(List<Song> songs) {
        Map<Long, Artist> artists = new LinkedHashMap<>();
        // Per-artist set of album ids; its size becomes albumCount, so an album with several songs
        // counts once.
        Map<Long, Set<Long>> albumIds = new LinkedHashMap<>();
        for (Song song : songs) {
            Artist artist = artists.get(song.artistId);
            if (artist == null) {
                artist = new Artist();
                artist.id = song.artistId;
                // The name comes from the artist's first song; later songs with the same id never
                // change it.
                artist.name = song.artist;
                artists.put(song.artistId, artist);
                albumIds.put(song.artistId, new HashSet<Long>());
            }
            artist.songCount++;
            albumIds.get(song.artistId).add(song.albumId);
            // albumCount is refreshed on every song so it is correct after the loop; e.g. album
            // ids 7, 7, 9 give 1, 1, 2.
            artist.albumCount = albumIds.get(song.artistId).size();
        }
        List<Artist> result = new ArrayList<>(artists.values());
        Collections.sort(result, new Comparator<Artist>() {
            @Override
            public int compare(Artist a, Artist b) {
                // Null names compare as empty strings and sort first; equal names keep first-seen
                // order because the sort is stable.
                return String.CASE_INSENSITIVE_ORDER.compare(a.name == null ? "" : a.name,
                        b.name == null ? "" : b.name);
            }
        });
        return result;
    }
}
