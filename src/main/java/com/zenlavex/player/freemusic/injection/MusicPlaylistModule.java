/*
 * Wires the music playlist screen: provideRepository constructs a MusicPlaylistPresenter from the
 * given ApiClient, and providePresenter constructs a MusicPlaylistPresenterImpl from that object,
 * so the ApiClient is the only outside dependency of the chain.
 */
package com.zenlavex.player.freemusic.injection;

import dagger.Provides;
import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.MusicPlaylistContract;
import com.zenlavex.player.freemusic.mvp.presenter.MusicPlaylistPresenterImpl;
import com.zenlavex.player.freemusic.mvp.model.MusicPlaylistPresenter;

/**
 * Provide dependencies to the presenter
 */
public class MusicPlaylistModule {

    @Provides
    MusicPlaylistContract.Presenter providePresenter(MusicPlaylistPresenter musicPlaylistPresenter) {
        return new MusicPlaylistPresenterImpl(musicPlaylistPresenter);
    }

    @Provides
    MusicPlaylistPresenter provideRepository(ApiClient apiClient) {
        return new MusicPlaylistPresenter(apiClient);
    }
}
