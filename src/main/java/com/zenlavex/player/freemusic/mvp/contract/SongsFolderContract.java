/*
 * Holds only the view side; the attached FolderView receives the folder's songs through showSongs.
 */
package com.zenlavex.player.freemusic.mvp.contract;

import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;

/**
 * The songs of one folder; the presenter is {@link com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter}.
 */
public interface SongsFolderContract {

    interface FolderView {
        void showSongs(List<Song> songs);
    }
}
