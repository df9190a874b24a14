/*
 * View and presenter pair for song search: each search call takes the query text and answers
 * through showSearchResult on the attached view.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * Searches the songs by title, artist or album.
 */
public interface MusicSearchContract {

    interface View {
        void showSearchResult(List<Song> songs);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void search(String query);
    }
}
