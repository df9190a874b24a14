package com.zenlavex.player.freemusic.mvp.impl;

import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;
import com.zenlavex.player.freemusic.mvp.model.Folder;
import com.zenlavex.player.freemusic.mvp.presenter.MusicFoldersPresenter;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the song folders off the main thread and hands them to the attached view.
 */
public class PlaylistsContractImpl implements MusicFoldersModel {
    private final MusicFoldersPresenter repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private FoldersView view;

    public PlaylistsContractImpl(MusicFoldersPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(FoldersView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadFolders() {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() {
                return repository.getFolders();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Folder>>() {
                    @Override
                    public void call(List<Folder> folders) {
                        if (view == null) {
                            return;
                        }
                        if (folders.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showFolders(folders);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.showEmptyView();
                        }
                    }
                }));
    }
}
