/*
 * Filters the whole song list in memory: it loads every music row, then keeps those whose title,
 * artist or album contains the lower-cased query.
 */
package com.zenlavex.player.freemusic.mvp.model;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.util.AppInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the device's songs. The ApiClient is not used.
 */
public class MusicSearchPresenter {

    public MusicSearchPresenter(ApiClient apiClient) {
    }

    /**
     * Songs whose title, artist or album contains the query, ignoring case. A blank query finds
     * nothing.
     */
    public List<Song> searchSongs(String query) {
        List<Song> result = new ArrayList<>();
        // Trimming first turns a query of only spaces into an empty one, which returns before any
        // songs are loaded; e.g. " Beat " searches for "beat".
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        if (needle.length() == 0) {
            return result;
        }
        for (Song song : SongLoader.getSongList(AppInitializer.getContext(), null, null)) {
            if (contains(song.title, needle) || contains(song.artist, needle)
                    || contains(song.album, needle)) {
                result.add(song);
            }
        }
        return result;
    }

    private static boolean contains(String text, String needle) {
        // Null fields never match, and both sides are lower-cased with the default locale, so
        // matching follows that locale's case rules.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(needle);
    }
}
