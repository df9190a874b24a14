/*
 * Builds the folder list for the folder browser from the device's song list, synchronously on the
 * caller's thread. Each song's parent directory either creates a Folder or adds one to that
 * Folder's song count. The folders are then sorted for display.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.model.Folder;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.util.AppInitializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the device's songs by the folder they lie in. The ApiClient is not used.
 */
public class MusicFoldersPresenter {

    public MusicFoldersPresenter(ApiClient apiClient) {
    }

    /**
     * One entry per folder directly holding songs, sorted by folder name.
     */
    public List<Folder> getFolders() {
        // Keyed by the full parent path, so two folders both named Music in different places stay
        // separate entries; the map keeps first-seen order until the sort.
        Map<String, Folder> folders = new LinkedHashMap<>();
        for (Song song : SongLoader.getSongList(AppInitializer.getContext(), null, null)) {
            if (song.path == null) {
                continue;
            }
            File parent = new File(song.path).getParentFile();
            // A path with no separator, such as "a.mp3", has no parent, so that song is not
            // counted in any folder.
            if (parent == null) {
                continue;
            }
            Folder folder = folders.get(parent.getPath());
            if (folder == null) {
                folder = new Folder();
                folder.path = parent.getPath();
                folder.name = parent.getName();
                folders.put(folder.path, folder);
            }
            // Example: "/sdcard/Music/a.mp3" and "/sdcard/Music/b.mp3" give one Folder named Music
            // with songCount 2.
            folder.songCount++;
        }
        List<Folder> result = new ArrayList<>(folders.values());
        Collections.sort(result, new Comparator<Folder>() {
            @Override
            public int compare(Folder a, Folder b) {
                // Name order ignores case, and equal names fall back to the path, e.g.
                // "/sdcard/Music" sorts before "/storage/x/Music".
                int byName = a.name.compareToIgnoreCase(b.name);
                return byName != 0 ? byName : a.path.compareTo(b.path);
            }
        });
        return result;
    }
}
