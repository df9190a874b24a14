/*
 * Wires the album info detail screen: provideRepository wraps an ApiClient in a new
 * AlbumInfoRepository, and providePresenter wraps that repository in a new
 * AlbumInfoDetailPresenterImpl, so the ApiClient must be available before either can be built.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.AlbumInfoDetailContract;
import com.zenlavex.player.freemusic.mvp.presenter.AlbumInfoDetailPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.AlbumInfoRepository;

/**
 * Provide dependencies to the presenter
 */
public class AlbumInfoDetailModule {

    @Provides
    AlbumInfoDetailContract.Presenter providePresenter(AlbumInfoRepository albumInfoRepository) {
        return new AlbumInfoDetailPresenterImpl(albumInfoRepository);
    }

    @Provides
    AlbumInfoRepository provideRepository(ApiClient apiClient) {
        return new AlbumInfoRepository(apiClient);
    }
}
