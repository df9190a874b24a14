/*
 * Supplies a MusicFoldersPresenter on each get() by taking an ApiClient from the provider and
 * passing it to PlaylistsModule.providePlaylistsPresenter. Since that method constructs a new
 * presenter, no two calls return the same one.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.presenter.MusicFoldersPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaylistsPresenterFactory implements Factory<MusicFoldersPresenter> {

    private final PlaylistsModule module;

    private final Provider<ApiClient> provider;

    public PlaylistsPresenterFactory(PlaylistsModule module,
                                     Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public MusicFoldersPresenter get() {
        // The client is obtained before the module is called; a null result raises a
        // NullPointerException with this message rather than being returned.
        return Preconditions.checkNotNull(
                module.providePlaylistsPresenter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MusicFoldersPresenter> create(PlaylistsModule module,
                                                        Provider<ApiClient> provider) {
        return new PlaylistsPresenterFactory(module, provider);
    }

}
