/*
 * Wires the play queue screen: provideRepository builds a new SongRepository from the given
 * ApiClient, and providePresenter builds a new PlayqueuePresenterImpl from that repository, each
 * call producing fresh instances.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.PlayqueueContract;
import com.zenlavex.player.freemusic.mvp.presenter.PlayqueuePresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;

/**
 * Provide dependencies to the presenter
 */
public class PlayqueueModule {

    @Provides
    PlayqueueContract.Presenter providePresenter(SongRepository songRepository) {
        return new PlayqueuePresenterImpl(songRepository);
    }

    @Provides
    SongRepository provideRepository(ApiClient apiClient) {
        return new SongRepository(apiClient);
    }
}
