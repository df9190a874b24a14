/*
 * View and presenter pair for lyrics: loadLyric looks the song up by title and duration in
 * milliseconds, and the view then gets showLyric with LRC text or showNoLyric.
 */
package com.zenlavex.player.freemusic.mvp.contract;

/**
 * The lyrics of the song playing in the quick controls.
 */
public interface SongDetailContract {

    interface View {
        void showLyric(String lrc);

        /**
         * No lyric was found or it could not be loaded.
         */
        void showNoLyric();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadLyric(String title, long durationMs);
    }
}
