/*
 * Provides an ArtistsContractImpl built with no arguments and an ArtistsPresenter built from an
 * ApiClient. The two bindings are independent, so the contract is not tied to the presenter here.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.artists.ArtistsContract;
import com.zenlavex.player.freemusic.mvp.impl.ArtistsContractImpl;
import com.zenlavex.player.freemusic.mvp.presenter.ArtistsPresenter;

import dagger.Provides;

public class ArtistsModule {

    @Provides
    ArtistsContract provideArtistsContract() {
        return new ArtistsContractImpl();
    }

    @Provides
    ArtistsPresenter provideArtistsPresenter(ApiClient apiClient) {
        return new ArtistsPresenter(apiClient);
    }

}
