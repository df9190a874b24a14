/*
 * Implements FolderPresenter on BasePresenter: loadSongs wraps the GenresPresenter folder query in
 * a Callable, paired with a Delivery that calls showSongs on whichever FolderView is attached.
 */
package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.SongsFolderContract;
import com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.mvp.presenter.BasePresenter;
import com.zenlavex.player.freemusic.mvp.presenter.GenresPresenter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads a folder's songs off the main thread and hands them to the attached view.
 */
public class GenresContractImpl extends BasePresenter<SongsFolderContract.FolderView> implements FolderPresenter {
    /**
     * Source of the folder's songs; any matching by path happens inside getFolderSongs.
     */
    private final GenresPresenter repository;

    public GenresContractImpl(GenresPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void loadSongs(final String folderPath) {
        load(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                // The path is passed on exactly as given, with no trimming or normalising here.
                return repository.getFolderSongs(folderPath);
            }
        }, new Delivery<SongsFolderContract.FolderView, List<Song>>() {
            @Override
            protected void deliver(SongsFolderContract.FolderView view, List<Song> songs) {
                view.showSongs(songs);
            }
        });
    }
}
