/*
 * Queries the media provider on the calling thread for one artist's music rows, sorted by title.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.util.AppInitializer;

import java.util.List;

/**
 * The songs of one artist. The ApiClient is not used.
 */
public class AlbumsPresenter {

    public AlbumsPresenter(ApiClient apiClient) {
    }

    public List<Song> getArtistSongs(long artistId) {
        // The id is bound as a selection argument, and SongLoader wraps the clause as "is_music !=
        // 0 AND (artist_id=?)".
        return SongLoader.getSongList(AppInitializer.getContext(), "artist_id=?",
                new String[]{String.valueOf(artistId)});
    }
}
