/*
 * Implements the artists tab on BasePresenter: loadArtists runs TracksPresenter.getArtists inside
 * load's Callable, and a Delivery passes the list to showArtists on the attached view.
 */
package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.tracks.TracksContract;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.freemusic.mvp.presenter.BasePresenter;
import com.zenlavex.player.freemusic.mvp.presenter.TracksPresenter;

import java.util.List;
import java.util.concurrent.Callable;

public class TracksContractImpl extends BasePresenter<TracksContract.View> implements TracksContract {
    /**
     * Supplies the artist list; its contents and order come from getArtists.
     */
    private final TracksPresenter repository;

    public TracksContractImpl(TracksPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void loadArtists() {
        load(new Callable<List<Artist>>() {
            @Override
            public List<Artist> call() {
                return repository.getArtists();
            }
        }, new Delivery<TracksContract.View, List<Artist>>() {
            @Override
            protected void deliver(TracksContract.View view, List<Artist> artists) {
                view.showArtists(artists);
            }
        });
    }
}
