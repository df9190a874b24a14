/*
 * Wires the local songs screen: provideRepository builds a new SongRepository around the given
 * ApiClient, and providePresenter builds a new LocalSongsPresenterImpl around that repository, so
 * each call yields a fresh object.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.LocalSongsContract;
import com.zenlavex.player.freemusic.mvp.presenter.LocalSongsPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;

/**
 * Provide dependencies to the presenter
 */
public class LocalSongsModule {

    @Provides
    LocalSongsContract.Presenter providePresenter(SongRepository songRepository) {
        return new LocalSongsPresenterImpl(songRepository);
    }

    @Provides
    SongRepository provideRepository(ApiClient apiClient) {
        return new SongRepository(apiClient);
    }
}
