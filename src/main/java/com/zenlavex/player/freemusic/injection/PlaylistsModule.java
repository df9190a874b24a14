/*
 * Wires the playlists screen: providePlaylistsPresenter builds a MusicFoldersPresenter from an
 * ApiClient, and providePlaylistsContract wraps one in PlaylistsContractImpl, exposed under the
 * MusicFoldersModel type.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;
import com.zenlavex.player.freemusic.mvp.impl.PlaylistsContractImpl;
import com.zenlavex.player.freemusic.mvp.presenter.MusicFoldersPresenter;

import dagger.Provides;

public class PlaylistsModule {

    @Provides
    MusicFoldersModel providePlaylistsContract(MusicFoldersPresenter presenter) {
        return new PlaylistsContractImpl(presenter);
    }

    @Provides
    MusicFoldersPresenter providePlaylistsPresenter(ApiClient apiClient) {
        return new MusicFoldersPresenter(apiClient);
    }

}
