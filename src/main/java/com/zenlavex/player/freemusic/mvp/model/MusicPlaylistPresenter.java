/*
 * Runs one grouped SQL query on the app database, on the calling thread, and maps each row to a
 * Playlist.
 */
package com.zenlavex.player.freemusic.mvp.model;

import android.database.Cursor;

import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.data.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the playlists from the app database. Playlists are local, so the ApiClient is not used.
 */
public class MusicPlaylistPresenter {

    public MusicPlaylistPresenter(ApiClient apiClient) {
    }

    /**
     * All playlists by name, each with the number of songs it holds.
     */
    public List<Playlist> getPlaylists() {
        List<Playlist> playlists = new ArrayList<>();
        // The LEFT JOIN keeps playlists with no entries, and COUNT of s.song_id counts only
        // matched rows, so an empty playlist gets 0 instead of vanishing.
        Cursor cursor = MusicPlayer.getDatabase().rawQuery(
                "SELECT p._id, p.name, COUNT(s.song_id) FROM playlists p"
                        + " LEFT JOIN playlist_songs s ON s.playlist_id = p._id"
                        + " GROUP BY p._id ORDER BY p.name COLLATE NOCASE", null);
        // Columns are read by their position 0 to 2 in the SELECT list, and the cursor is closed
        // in finally even if a read throws.
        try {
            while (cursor.moveToNext()) {
                Playlist playlist = new Playlist();
                playlist.id = cursor.getLong(0);
                playlist.name = cursor.getString(1);
                playlist.songCount = cursor.getInt(2);
                playlists.add(playlist);
            }
        } finally {
            cursor.close();
        }
        return playlists;
    }
}
