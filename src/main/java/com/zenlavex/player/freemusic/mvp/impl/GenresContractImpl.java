package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.SongsFolderContract;
import com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.mvp.presenter.GenresPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a folder's songs off the main thread and hands them to the attached view.
 */
public class GenresContractImpl implements FolderPresenter {
    private final GenresPresenter repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private SongsFolderContract.FolderView view;

    public GenresContractImpl(GenresPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(SongsFolderContract.FolderView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadSongs(final String folderPath) {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return repository.getFolderSongs(folderPath);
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
}
