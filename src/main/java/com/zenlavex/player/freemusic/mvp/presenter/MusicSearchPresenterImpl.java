package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MusicSearchContract;
import com.zenlavex.player.freemusic.mvp.model.MusicSearchPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs one search at a time off the main thread; a new query drops the result of the previous one.
 */
public class MusicSearchPresenterImpl implements MusicSearchContract.Presenter {
    private final MusicSearchPresenter repository;
    private Subscription searchSubscription;
    private MusicSearchContract.View view;

    public MusicSearchPresenterImpl(MusicSearchPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(MusicSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        cancelSearch();
        view = null;
    }

    @Override
    public void search(final String query) {
        cancelSearch();
        if (view == null) {
            return;
        }
        searchSubscription = Observable.fromCallable(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return repository.searchSongs(query);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        if (view != null) {
                            view.showSearchResult(songs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void cancelSearch() {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }
}
