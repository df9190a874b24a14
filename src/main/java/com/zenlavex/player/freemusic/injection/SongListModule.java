/*
 * Wires the song list screen: provideRepository builds a new SongRepository around the given
 * ApiClient and providePresenter builds a new SongListPresenterImpl around it, the same repository
 * construction the local songs and play queue modules use.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.SongListContract;
import com.zenlavex.player.freemusic.mvp.presenter.SongListPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.SongRepository;

/**
 * Provide dependencies to the presenter
 */
public class SongListModule {

    @Provides
    SongListContract.Presenter providePresenter(SongRepository songRepository) {
        return new SongListPresenterImpl(songRepository);
    }

    @Provides
    SongRepository provideRepository(ApiClient apiClient) {
        return new SongRepository(apiClient);
    }
}
