/*
 * Fetches the playlists from the repository inside a Callable, so the fetch itself runs on the io
 * thread through BasePresenter.load. The list then goes through ListDelivery: a non-empty list
 * goes to showPlaylists, and an empty list or any thrown error goes to showEmptyView.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MusicPlaylistContract;
import com.zenlavex.player.freemusic.mvp.model.MusicPlaylistPresenter;
import com.zenlavex.player.freemusic.mvp.model.Playlist;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the playlists off the main thread and hands them to the attached view.
 */
public class MusicPlaylistPresenterImpl extends BasePresenter<MusicPlaylistContract.View>
        implements MusicPlaylistContract.Presenter {
    private final MusicPlaylistPresenter repository;

    public MusicPlaylistPresenterImpl(MusicPlaylistPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void loadPlaylists() {
        // Nothing is fetched when no view is attached, because load returns before subscribing and
        // the Callable is never called.
        load(new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() {
                return repository.getPlaylists();
            }
        }, new ListDelivery<MusicPlaylistContract.View, Playlist>() {
            @Override
            protected void showList(MusicPlaylistContract.View view, List<Playlist> playlists) {
                view.showPlaylists(playlists);
            }

            @Override
            protected void showEmpty(MusicPlaylistContract.View view) {
                view.showEmptyView();
            }
        });
    }
}
