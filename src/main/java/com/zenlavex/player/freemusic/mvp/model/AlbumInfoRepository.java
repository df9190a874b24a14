/*
 * Reads one album's songs from the media provider by album id, keeping SongLoader's music filter
 * and title sort.
 */
package com.zenlavex.player.freemusic.mvp.model;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.util.AppInitializer;

import java.util.List;

/**
 * The songs of one album. The ApiClient is not used.
 */
public class AlbumInfoRepository {

    public AlbumInfoRepository(ApiClient apiClient) {
    }

    /**
     * Blocks on the caller's thread; AlbumInfoDetailPresenterImpl calls it only from load's
     * Callable.
     */
    public List<Song> getAlbumSongs(long albumId) {
        return SongLoader.getSongList(AppInitializer.getContext(), "album_id=?",
                new String[]{String.valueOf(albumId)});
    }
}
