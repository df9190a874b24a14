package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.AlbumInfoDetailContract;
import com.zenlavex.player.freemusic.mvp.model.AlbumInfoRepository;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AlbumInfoDetailPresenterImpl implements AlbumInfoDetailContract.Presenter {
    private final AlbumInfoRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private AlbumInfoDetailContract.View view;

    public AlbumInfoDetailPresenterImpl(AlbumInfoRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(AlbumInfoDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadSongs(final long albumId) {
        if (view == null) {
            return;
        }
        subscriptions.add(Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return repository.getAlbumSongs(albumId);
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
