/*
 * Presenter contract for the folder list: attach a FoldersView, call loadFolders, and the view
 * receives showFolders or showEmptyView.
 */
package com.zenlavex.player.freemusic.mvp.contract.playlists;

import com.zenlavex.player.freemusic.mvp.model.Folder;

import java.util.List;

/**
 * The folders holding songs, each with its song count.
 */
public interface MusicFoldersModel {

    interface FoldersView {
        void showFolders(List<Folder> folders);

        void showEmptyView();
    }

    void attachView(FoldersView view);

    void detachView();

    void loadFolders();
}
