/*
 * View and presenter pair for the play ranking: attach a SongRankingView, then call start, which
 * answers through showSongs or showEmptyView; the view type here is SongRankingView, not View.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * Play ranking: the songs that were played, most played first.
 */
public interface SongListContract {

    interface SongRankingView {
        void showEmptyView();

        void showSongs(List<Song> songs);
    }

    interface Presenter {
        void attachView(SongRankingView view);

        void detachView();

        /**
         * Loads the ranking; does nothing while no view is attached.
         */
        void start();
    }
}
