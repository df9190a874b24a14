/*
 * Each search call stops the previous search's subscription before it starts a new one through
 * BasePresenter.load. It then keeps the new handle so the next call can stop it in turn.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import com.zenlavex.player.freemusic.mvp.contract.MusicSearchContract;
import com.zenlavex.player.freemusic.mvp.model.MusicSearchPresenter;
import com.zenlavex.player.freemusic.mvp.model.Song;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscription;

/**
 * Runs one search at a time off the main thread; a new query drops the result of the previous one.
 */
public class MusicSearchPresenterImpl extends BasePresenter<MusicSearchContract.View>
        implements MusicSearchContract.Presenter {
    private final MusicSearchPresenter repository;
    /**
     * Null before the first search, or when the last search started without a view; cancel ignores
     * null.
     */
    private Subscription searchSubscription;

    public MusicSearchPresenterImpl(MusicSearchPresenter repository) {
        this.repository = repository;
    }

    @Override
    public void search(final String query) {
        // Cancelling first means results arrive only for the latest query, e.g. typing "ab" after
        // "a" drops the "a" result even if it finishes later.
        cancel(searchSubscription);
        searchSubscription = load(new Callable<List<Song>>() {
            @Override
            public List<Song> call() {
                return repository.searchSongs(query);
            }
        }, new Delivery<MusicSearchContract.View, List<Song>>() {
            @Override
            protected void deliver(MusicSearchContract.View view, List<Song> songs) {
                view.showSearchResult(songs);
            }
        });
    }
}
