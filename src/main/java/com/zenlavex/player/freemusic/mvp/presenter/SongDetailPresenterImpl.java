/*
 * Turns a song title and duration into a lyric on screen by getting the lyric Observable from the
 * repository and running it through BasePresenter.load. An empty title, empty text or an error all
 * lead to showNoLyric, and any other text goes to showLyric.
 */
package com.zenlavex.player.freemusic.mvp.presenter;

import android.text.TextUtils;

import com.zenlavex.player.freemusic.mvp.contract.SongDetailContract;
import com.zenlavex.player.freemusic.mvp.model.SongDetailRepository;

import rx.Subscription;

/**
 * Asks the repository for the lyric of each new song; only the latest request reaches the view.
 */
public class SongDetailPresenterImpl extends BasePresenter<SongDetailContract.View>
        implements SongDetailContract.Presenter {
    private final SongDetailRepository repository;
    /**
     * The running lyric load, kept so the next loadLyric call can cancel it; it is null when load
     * ran without a view.
     */
    private Subscription lyricSubscription;

    public SongDetailPresenterImpl(SongDetailRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadLyric(String title, long durationMs) {
        if (view == null) return;
        // Cancelled before the empty-title check, so a lyric still loading for the previous song
        // cannot replace the no-lyric state shown for this one.
        cancel(lyricSubscription);
        if (TextUtils.isEmpty(title)) {
            view.showNoLyric();
            return;
        }
        lyricSubscription = load(repository.getLyric(title, durationMs),
                new Delivery<SongDetailContract.View, String>() {
                    @Override
                    protected void deliver(SongDetailContract.View view, String lrc) {
                        // TextUtils.isEmpty treats null and "" alike, so both show the no-lyric
                        // state rather than a blank lyric.
                        if (TextUtils.isEmpty(lrc)) {
                            view.showNoLyric();
                        } else {
                            view.showLyric(lrc);
                        }
                    }

                    @Override
                    protected void fail(SongDetailContract.View view) {
                        view.showNoLyric();
                    }
                });
    }
}
