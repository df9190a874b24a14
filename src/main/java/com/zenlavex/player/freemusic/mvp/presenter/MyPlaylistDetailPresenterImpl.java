package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;
import com.zenlavex.player.freemusic.mvp.model.MyPlaylistDetailPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a playlist's songs off the main thread and hands them to the attached view.
 */
public class MyPlaylistDetailPresenterImpl implements MyPlaylistDetailContract.Presenter {
    private final MyPlaylistDetailPresenter repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private MyPlaylistDetailContract.View view;

    public MyPlaylistDetailPresenterImpl(MyPlaylistDetailPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(MyPlaylistDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadSongs(final long playlistId) {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return repository.getPlaylistSongs(playlistId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        if (view == null) {
                            return;
                        }
                        if (songs.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showSongs(songs);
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
