package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.tracks.TracksContract;
import com.zenlavex.player.freemusic.mvp.model.Artist;
import com.zenlavex.player.freemusic.mvp.presenter.TracksPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TracksContractImpl implements TracksContract {
    private final TracksPresenter presenter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private TracksContract.View view;

    public TracksContractImpl(TracksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void attachView(TracksContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadArtists() {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Artist>>() {
            @Override
            public List<Artist> call() {
                return presenter.getArtists();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Artist>>() {
                    @Override
                    public void call(List<Artist> artists) {
                        if (view != null) {
                            view.showArtists(artists);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }
}
