package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;
import com.zenlavex.player.freemusic.mvp.model.Song;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the library or the favourites off the main thread and hands them to the view.
 */
public class LocalSongsPresenterImpl implements LocalSongsContract.Presenter {
    private final SongRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private LocalSongsContract.View view;

    public LocalSongsPresenterImpl(SongRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(LocalSongsContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadSongs(String action) {
        if (view == null) return;
        Observable<List<Song>> songs = "navigate_playlist_favourate".equals(action)
                ? repository.getFavoriteSongs() : repository.getAllSongs();
        subscriptions.add(songs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        if (view == null) return;
                        if (songs.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.showSongs(songs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) view.showEmptyView();
                    }
                }));
    }
}
