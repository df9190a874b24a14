/*
 * Loads the songs of the playlist with the given id by calling the repository inside a Callable,
 * so the query runs on the io thread. ListDelivery then picks showSongs for a non-empty list, or
 * showEmptyView for an empty list or an error.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;
import com.zenlavex.player.freemusic.mvp.model.MyPlaylistDetailPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads a playlist's songs off the main thread and hands them to the attached view.
 */
public class MyPlaylistDetailPresenterImpl extends BasePresenter<MyPlaylistDetailContract.View>
        implements MyPlaylistDetailContract.Presenter {
    private final MyPlaylistDetailPresenter repository;

    public MyPlaylistDetailPresenterImpl(MyPlaylistDetailPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void loadSongs(final long playlistId) {
        // playlistId is captured by the Callable. Each call starts a new load and earlier loads
        // are not cancelled, so whichever finishes last is what the view shows.
        load(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return repository.getPlaylistSongs(playlistId);
            }
        }, new ListDelivery<MyPlaylistDetailContract.View, Song>() {
            @Override
            protected void showList(MyPlaylistDetailContract.View view, List<Song> songs) {
                view.showSongs(songs);
            }

            @Override
            protected void showEmpty(MyPlaylistDetailContract.View view) {
                view.showEmptyView();
            }
        });
    }
}
