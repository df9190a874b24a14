package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MusicPlaylistContract;
import com.zenlavex.player.freemusic.mvp.model.MusicPlaylistPresenter;
import com.zenlavex.player.freemusic.mvp.model.Playlist;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the playlists off the main thread and hands them to the attached view.
 */
public class MusicPlaylistPresenterImpl implements MusicPlaylistContract.Presenter {
    private final MusicPlaylistPresenter repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private MusicPlaylistContract.View view;

    public MusicPlaylistPresenterImpl(MusicPlaylistPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(MusicPlaylistContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadPlaylists() {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Playlist>>() {
            @Override
            public List<Playlist> call() {
                return repository.getPlaylists();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Playlist>>() {
                    @Override
                    public void call(List<Playlist> playlists) {
                        if (view == null) {
                            return;
                        }
                        if (playlists.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showPlaylists(playlists);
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
