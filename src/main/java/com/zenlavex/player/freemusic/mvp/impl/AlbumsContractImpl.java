/*
 * Runs an artist's song and album loads through BasePresenter's load helper. Each call passes a
 * Callable that reads through AlbumsPresenter and a Delivery that hands the result to the attached
 * view. Both loads run the same artist query; loadAlbums only groups its rows into albums before
 * delivery.
 */
package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.albums.AlbumsContract;
import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.mvp.presenter.AlbumsPresenter;
import com.zenlavex.player.freemusic.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.concurrent.Callable;

public class AlbumsContractImpl extends BasePresenter<AlbumsContract.View> implements AlbumsContract {
    /**
     * Source of the artist's songs for both loads.
     */
    private final AlbumsPresenter repository;

    public AlbumsContractImpl(AlbumsPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void loadSongs(final long artistId) {
        load(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return repository.getArtistSongs(artistId);
            }
        }, new Delivery<AlbumsContract.View, List<Song>>() {
            @Override
            protected void deliver(AlbumsContract.View view, List<Song> songs) {
                view.showSongs(songs);
            }
        });
    }

    /**
     * The artist's albums, grouped from the artist's songs only.
     */
    @Override
    public void loadAlbums(final long artistId) {
        load(new Callable<List<Album>>() {
            @Override
            public List<Album> call() {
                // Because only this artist's rows are grouped, a shared album counts just this
                // artist's tracks; e.g. a compilation with 2 of its 12 tracks by the artist shows
                // songCount 2.
                return Album.fromSongs(repository.getArtistSongs(artistId));
            }
        }, new Delivery<AlbumsContract.View, List<Album>>() {
            @Override
            protected void deliver(AlbumsContract.View view, List<Album> albums) {
                view.showAlbums(albums);
            }
        });
    }
}
