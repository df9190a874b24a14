/*
 * Wires the albums screen: provideAlbumsPresenter builds a presenter from an ApiClient, and
 * provideAlbumsContract wraps a given presenter in AlbumsContractImpl, so the contract depends on
 * the presenter, which depends on the client.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.albums.AlbumsContract;
import com.zenlavex.player.freemusic.mvp.impl.AlbumsContractImpl;
import com.zenlavex.player.freemusic.mvp.presenter.AlbumsPresenter;

import dagger.Provides;

public class AlbumsModule {

    @Provides
    AlbumsContract provideAlbumsContract(AlbumsPresenter presenter) {
        return new AlbumsContractImpl(presenter);
    }

    @Provides
    AlbumsPresenter provideAlbumsPresenter(ApiClient apiClient) {
        return new AlbumsPresenter(apiClient);
    }

}
