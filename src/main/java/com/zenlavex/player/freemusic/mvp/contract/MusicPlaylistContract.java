/*
 * View and presenter pair for the playlist list: after attachView, loadPlaylists answers through
 * showPlaylists or showEmptyView.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Playlist;

import java.util.List;

/**
 * The list of the user's playlists.
 */
public interface MusicPlaylistContract {

    interface View {
        void showPlaylists(List<Playlist> playlists);

        void showEmptyView();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadPlaylists();
    }
}
