/*
 * Supplies the MusicFoldersModel binding, which PlaylistsModule builds as a PlaylistsContractImpl
 * around a MusicFoldersPresenter. Each get() first pulls a presenter from the held provider, then
 * calls providePlaylistsContract with it. No result is cached, and a null from the module is
 * rejected with an exception.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.mvp.contract.playlists.MusicFoldersModel;
import com.zenlavex.player.freemusic.mvp.presenter.MusicFoldersPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaylistsContractFactory implements Factory<MusicFoldersModel> {

    private final PlaylistsModule module;

    private final Provider<MusicFoldersPresenter> provider;

    public PlaylistsContractFactory(PlaylistsModule module,
                                    Provider<MusicFoldersPresenter> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public MusicFoldersModel get() {
        // With PlaylistsPresenterFactory as the provider, every contract receives a freshly
        // constructed MusicFoldersPresenter.
        return Preconditions.checkNotNull(
                module.providePlaylistsContract(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MusicFoldersModel> create(PlaylistsModule module,
                                                    Provider<MusicFoldersPresenter> provider) {
        return new PlaylistsContractFactory(module, provider);
    }

}
