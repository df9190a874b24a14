/*
 * Wires the tracks screen: provideTracksPresenter builds a TracksPresenter from an ApiClient, and
 * provideTracksContract wraps a given presenter in TracksContractImpl, so the contract depends on
 * the presenter.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.tracks.TracksContract;
import com.zenlavex.player.freemusic.mvp.impl.TracksContractImpl;
import com.zenlavex.player.freemusic.mvp.presenter.TracksPresenter;

import dagger.Provides;

public class TracksModule {

    @Provides
    TracksContract provideTracksContract(TracksPresenter presenter) {
        return new TracksContractImpl(presenter);
    }

    @Provides
    TracksPresenter provideTracksPresenter(ApiClient apiClient) {
        return new TracksPresenter(apiClient);
    }

}
