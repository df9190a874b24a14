package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.loader.SongLoader;
import com.zenlavex.player.freemusic.mvp.contract.artists.ArtistsContract;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.util.AppInitializer;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Reads the artist's songs straight from the media provider; it needs no presenter.
 */
public class ArtistsContractImpl implements ArtistsContract {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ArtistsContract.View view;

    @Override
    public void attachView(ArtistsContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadArtist(final long artistId) {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Artist>>() {
            @Override
            public List<Artist> call() {
                return Artist.fromSongs(SongLoader.getSongList(AppInitializer.getContext(),
                        "artist_id=?", new String[]{String.valueOf(artistId)}));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Artist>>() {
                    @Override
                    public void call(List<Artist> artists) {
                        if (view != null) {
                            view.showArtist(artists.isEmpty() ? null : artists.get(0));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }
}
