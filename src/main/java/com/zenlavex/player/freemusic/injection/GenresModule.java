/*
 * Wires the genres screen: provideGenresPresenter builds a GenresPresenter from an ApiClient, and
 * provideGenresContract wraps one in GenresContractImpl, exposed under the FolderPresenter type.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.genres.FolderPresenter;
import com.zenlavex.player.freemusic.mvp.impl.GenresContractImpl;
import com.zenlavex.player.freemusic.mvp.presenter.GenresPresenter;

import dagger.Provides;

public class GenresModule {

    @Provides
    FolderPresenter provideGenresContract(GenresPresenter presenter) {
        return new GenresContractImpl(presenter);
    }

    @Provides
    GenresPresenter provideGenresPresenter(ApiClient apiClient) {
        return new GenresPresenter(apiClient);
    }

}
