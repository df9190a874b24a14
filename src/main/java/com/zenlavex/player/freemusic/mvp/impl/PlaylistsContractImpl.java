/*
 * Implements MusicFoldersModel on BasePresenter. loadFolders pairs a Callable that reads
 * MusicFoldersPresenter.getFolders with a ListDelivery whose two hooks map to showFolders and
 * showEmptyView.
 */
package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;
import com.zenlavex.player.freemusic.mvp.model.Folder;
import com.zenlavex.player.freemusic.mvp.presenter.BasePresenter;
import com.zenlavex.player.freemusic.mvp.presenter.MusicFoldersPresenter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the song folders off the main thread and hands them to the attached view.
 */
public class PlaylistsContractImpl extends BasePresenter<MusicFoldersModel.FoldersView> implements MusicFoldersModel {
    private final MusicFoldersPresenter repository;

    public PlaylistsContractImpl(MusicFoldersPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void loadFolders() {
        load(new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                return repository.getFolders();
            }
        }, new ListDelivery<FoldersView, Folder>() {
            @Override
            protected void showList(FoldersView view, List<Folder> folders) {
                view.showFolders(folders);
            }

            @Override
            protected void showEmpty(FoldersView view) {
                view.showEmptyView();
            }
        });
    }
}
