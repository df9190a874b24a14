/*
 * Filters the device's song list down to the songs of one folder, synchronously on the caller's
 * thread, by comparing each song's parent directory path with the given folder.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.util.AppInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the songs of one folder for SongsFolderFragment. The ApiClient is not used.
 */
public class GenresPresenter {

    public GenresPresenter(ApiClient apiClient) {
    }

    /**
     * Songs lying directly in the folder (not in its subfolders), by title.
     */
    public List<Song> getFolderSongs(String folderPath) {
        List<Song> songs = new ArrayList<>();
        if (folderPath == null) {
            return songs;
        }
        // File normalises the path, so "/sdcard/Music/" becomes "/sdcard/Music" and still equals
        // the parent of "/sdcard/Music/a.mp3". The match is exact and case-sensitive.
        String folder = new File(folderPath).getPath();
        for (Song song : SongLoader.getSongList(AppInitializer.getContext(), null, null)) {
            // A song in "/sdcard/Music/Live" has that subfolder as its parent and is left out;
            // songs without a path are skipped.
            if (song.path != null && folder.equals(new File(song.path).getParent())) {
                songs.add(song);
            }
        }
        return songs;
    }
}
