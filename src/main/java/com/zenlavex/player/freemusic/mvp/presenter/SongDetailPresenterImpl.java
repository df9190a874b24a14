package com.zenlavex.player.freemusic.mvp.presenter;

import android.text.TextUtils;

import com.zenlavex.player.freemusic.mvp.contract.SongDetailContract;
import com.zenlavex.player.freemusic.mvp.model.SongDetailRepository;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks the repository for the lyric of each new song; only the latest request reaches the view.
 */
public class SongDetailPresenterImpl implements SongDetailContract.Presenter {
    private final SongDetailRepository repository;
    private SongDetailContract.View view;
    private Subscription lyricSubscription;

    public SongDetailPresenterImpl(SongDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(SongDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        if (lyricSubscription != null) lyricSubscription.unsubscribe();
        view = null;
    }

    @Override
    public void loadLyric(String title, long durationMs) {
        if (view == null) return;
        if (lyricSubscription != null) lyricSubscription.unsubscribe();
        if (TextUtils.isEmpty(title)) {
            view.showNoLyric();
            return;
        }
        lyricSubscription = repository.getLyric(title, durationMs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String lrc) {
                        if (view == null) return;
                        if (TextUtils.isEmpty(lrc)) {
                            view.showNoLyric();
                        } else {
                            view.showLyric(lrc);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) view.showNoLyric();
                    }
                });
    }
}
