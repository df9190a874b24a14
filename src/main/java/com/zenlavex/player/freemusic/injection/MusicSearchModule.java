/*
 * Wires the music search screen: provideRepository creates a MusicSearchPresenter from the given
 * ApiClient, and providePresenter creates a MusicSearchPresenterImpl from that, giving a new
 * instance of each on every call.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.MusicSearchContract;
import com.zenlavex.player.freemusic.mvp.presenter.MusicSearchPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.MusicSearchPresenter;

/**
 * Provide dependencies to the presenter
 */
public class MusicSearchModule {

    @Provides
    MusicSearchContract.Presenter providePresenter(MusicSearchPresenter musicSearchPresenter) {
        return new MusicSearchPresenterImpl(musicSearchPresenter);
    }

    @Provides
    MusicSearchPresenter provideRepository(ApiClient apiClient) {
        return new MusicSearchPresenter(apiClient);
    }
}
