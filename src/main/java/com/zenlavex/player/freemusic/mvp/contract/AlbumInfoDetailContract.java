/*
 * View and presenter pair for one album's song list: attach a view, call loadSongs with the album
 * id, and the songs reach showSongs.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * One album and its songs.
 */
public interface AlbumInfoDetailContract {

    interface View {
        void showSongs(List<Song> songs);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void loadSongs(long albumId);
    }
}
