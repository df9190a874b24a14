/*
 * Joins two sources in memory: the media provider's songs, indexed by id, and the playlist's rows
 * in the app database's playlist_songs table, read in order.
 */
package com.zenlavex.player.freemusic.mvp.model;

import android.database.Cursor;

import com.zenlavex.player.freemusic.MusicPlayer;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.util.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the songs of a playlist. The ApiClient is not used.
 */
public class MyPlaylistDetailPresenter {

    public MyPlaylistDetailPresenter(ApiClient apiClient) {
    }

    /**
     * The playlist's songs in the order they were added; ids whose song is gone from the device
     * are skipped.
     */
    public List<Song> getPlaylistSongs(long playlistId) {
        // Loading every song first lets each playlist row be resolved by a map lookup instead of a
        // separate query per row.
        Map<Long, Song> songsById = new HashMap<>();
        for (Song song : SongLoader.getSongList(AppInitializer.getContext(), null, null)) {
            songsById.put(song.id, song);
        }

        List<Song> songs = new ArrayList<>();
        // ORDER BY rowid returns rows in insertion order, and each row is looked up separately, so
        // a song id listed twice appears twice in the result.
        Cursor cursor = MusicPlayer.getDatabase().rawQuery(
                "SELECT song_id FROM playlist_songs WHERE playlist_id = ? ORDER BY rowid",
                new String[]{String.valueOf(playlistId)});
        try {
            while (cursor.moveToNext()) {
                Song song = songsById.get(cursor.getLong(0));
                if (song != null) {
                    songs.add(song);
                }
            }
        } finally {
            // Closed in finally so the cursor is freed even if a lookup throws.
            cursor.close();
        }
        return songs;
    }
}
