/*
 * Wires the music screen: provideRepository wraps an ApiClient in a new MusicPresenter, and
 * providePresenter wraps that in a new MusicPresenterImpl, which is what callers receive as
 * MusicContract.Presenter.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.MusicContract;
import com.zenlavex.player.freemusic.mvp.presenter.MusicPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.MusicPresenter;

/**
 * Provide dependencies to the presenter
 */
public class MusicModule {

    @Provides
    MusicContract.Presenter providePresenter(MusicPresenter musicPresenter) {
        return new MusicPresenterImpl(musicPresenter);
    }

    @Provides
    MusicPresenter provideRepository(ApiClient apiClient) {
        return new MusicPresenter(apiClient);
    }
}
