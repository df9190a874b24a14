/*
 * Wires the song detail screen: provideRepository constructs a SongDetailRepository around the
 * given ApiClient, and providePresenter constructs a SongDetailPresenterImpl around that
 * repository, with a new object made on every call.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.SongDetailContract;
import com.zenlavex.player.freemusic.mvp.presenter.SongDetailPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.SongDetailRepository;

/**
 * Provide dependencies to the presenter
 */
public class SongDetailModule {

    @Provides
    SongDetailContract.Presenter providePresenter(SongDetailRepository songDetailRepository) {
        return new SongDetailPresenterImpl(songDetailRepository);
    }

    @Provides
    SongDetailRepository provideRepository(ApiClient apiClient) {
        return new SongDetailRepository(apiClient);
    }
}
