/*
 * Reads the device's song list synchronously on the caller's thread and leaves grouping the songs
 * into artists to Artist.fromSongs.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.util.AppInitializer;

import java.util.List;

/**
 * The artists of the device, grouped from its songs. The ApiClient is not used.
 */
public class TracksPresenter {

    public TracksPresenter(ApiClient apiClient) {
    }

    public List<Artist> getArtists() {
        return Artist.fromSongs(SongLoader.getSongList(AppInitializer.getContext(), null, null));
    }
}
