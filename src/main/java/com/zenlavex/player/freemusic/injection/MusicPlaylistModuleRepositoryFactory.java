/*
 * Adapts MusicPlaylistModule.provideRepository to the Factory interface, so each get() turns an
 * ApiClient from the held Provider into a new MusicPlaylistPresenter.
 */
package com.zenlavex.player.freemusic.injection;

import com.zenlavex.player.freemusic.data.api.ApiClient;
import com.zenlavex.player.freemusic.mvp.model.MusicPlaylistPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MusicPlaylistModuleRepositoryFactory implements Factory<MusicPlaylistPresenter> {
    private final MusicPlaylistModule module;
    private final Provider<ApiClient> provider;

    /**
     * assert only checks these arguments when assertions are enabled; without that, a null module
     * or provider is accepted here and fails with NullPointerException on the first get().
     */
    public MusicPlaylistModuleRepositoryFactory(MusicPlaylistModule module, Provider<ApiClient> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    public static Factory<MusicPlaylistPresenter> create(MusicPlaylistModule module, Provider<ApiClient> provider) {
        return new MusicPlaylistModuleRepositoryFactory(module, provider);
    }

    @Override
    public MusicPlaylistPresenter get() {
        return Preconditions.checkNotNull(module.provideRepository(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
