/*
 * View and presenter pair for a local song list: after attachView, loadSongs picks the source from
 * its action string and answers through showSongs or showEmptyView.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * A list of local songs: the whole library or the favourites.
 */
public interface LocalSongsContract {

    interface View {
        void showSongs(List<Song> songs);

        void showEmptyView();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        /**
         * "navigate_playlist_favourate" loads the favourites, any other action the whole library.
         */
        void loadSongs(String action);
    }
}
