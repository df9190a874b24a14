/*
 * Presenter for a folder's song list: attach a SongsFolderContract.FolderView, then call loadSongs
 * with the folder path, and the results reach showSongs.
 */
package com.zenlavex.player.freemusic.mvp.contract.genres;

import com.zenlavex.player.freemusic.mvp.contract.SongsFolderContract;

/**
 * Loads the songs lying directly in one folder.
 */
public interface FolderPresenter {
    void attachView(SongsFolderContract.FolderView view);

    void detachView();

    /**
     * A null path gives an empty list.
     */
    void loadSongs(String folderPath);
}
