/*
 * View and presenter pair for one playlist's songs: loadSongs takes the playlist's database id,
 * and the attached view gets showSongs or showEmptyView.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * The songs of one playlist, in the order they were added.
 */
public interface MyPlaylistDetailContract {

    interface View {
        void showSongs(List<Song> songs);

        void showEmptyView();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadSongs(long playlistId);
    }
}
