/*
 * Wires the playlist detail screen: provideRepository builds a new MyPlaylistDetailPresenter
 * around the given ApiClient, and providePresenter builds a new MyPlaylistDetailPresenterImpl
 * around that, so the two methods form one chain, repository first, then presenter.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.MyPlaylistDetailContract;
import com.zenlavex.player.freemusic.mvp.presenter.MyPlaylistDetailPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.MyPlaylistDetailPresenter;

/**
 * Provide dependencies to the presenter
 */
public class MyPlaylistDetailModule {

    @Provides
    MyPlaylistDetailContract.Presenter providePresenter(MyPlaylistDetailPresenter myPlaylistDetailPresenter) {
        return new MyPlaylistDetailPresenterImpl(myPlaylistDetailPresenter);
    }

    @Provides
    MyPlaylistDetailPresenter provideRepository(ApiClient apiClient) {
        return new MyPlaylistDetailPresenter(apiClient);
    }
}
