/*
 * Loads every music row from the media provider on the calling thread and groups them into albums
 * sorted by title.
 */
package com.zenlavex.player.freemusic.mvp.model;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.util.AppInitializer;

import java.util.List;

/**
 * The albums of the device, grouped from its songs. The ApiClient is not used.
 */
public class MusicPresenter {

    public MusicPresenter(ApiClient apiClient) {
    }

    public List<Album> getAlbums() {
        // A null selection keeps only SongLoader's music filter.
        return Album.fromSongs(SongLoader.getSongList(AppInitializer.getContext(), null, null));
    }
}
