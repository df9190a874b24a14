/*
 * View and presenter pair for the play queue: loadSongs fills showSongs, while changePlayMode and
 * clearQueue act on the queue, and the mode reaches the view as an int through showPlayMode.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * The play queue: its songs, the play mode, clearing it.
 */
public interface PlayqueueContract {

    interface View {
        void showSongs(List<Song> songs);

        void showPlayMode(int mode);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadSongs();

        void changePlayMode();

        void clearQueue();
    }
}
