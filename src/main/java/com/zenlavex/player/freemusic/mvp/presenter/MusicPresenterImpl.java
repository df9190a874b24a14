package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MusicContract;
import com.zenlavex.player.freemusic.mvp.model.Album;
import com.zenlavex.player.freemusic.mvp.model.MusicPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MusicPresenterImpl implements MusicContract.Presenter {
    private final MusicPresenter repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private MusicContract.View view;

    public MusicPresenterImpl(MusicPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(MusicContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadAlbums() {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Album>>() {
            @Override
            public List<Album> call() {
                return repository.getAlbums();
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
