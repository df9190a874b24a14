/*
 * View and presenter pair for the albums tab: after attachView and loadAlbums, the attached view
 * receives the grouped albums through showAlbums.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Album;

import java.util.List;

/**
 * The albums tab of the library.
 */
public interface MusicContract {

    interface View {
        void showAlbums(List<Album> albums);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        /**
         * Loads the albums off the main thread; does nothing while no view is attached.
         */
        void loadAlbums();
    }
}
