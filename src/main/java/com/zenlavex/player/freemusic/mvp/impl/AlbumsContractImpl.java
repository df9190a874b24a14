package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.albums.AlbumsContract;
import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.mvp.presenter.AlbumsPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumsContractImpl implements AlbumsContract {
    private final AlbumsPresenter presenter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private AlbumsContract.View view;

    public AlbumsContractImpl(AlbumsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(AlbumsContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadSongs(final long artistId) {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return presenter.getArtistSongs(artistId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        if (view != null) {
                            view.showSongs(songs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * The artist's albums, grouped from the artist's songs only.
     */
    @Override
    public void loadAlbums(final long artistId) {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Album>>() {
            @Override
            public List<Album> call() {
                return Album.fromSongs(presenter.getArtistSongs(artistId));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Album>>() {
                    @Override
                    public void call(List<Album> albums) {
                        if (view != null) {
                            view.showAlbums(albums);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }
}
